/*
 * Loads one product's detail from the server and fills the screen from it. onCreate binds every
 * view field, then calls gainDetail, whose POST reply, when res is 1, replaces prodetInfo and
 * calls Assign. Assign writes the name, counts and honour list, then compares the reveal time with
 * now to start one of two countdowns or show the winner at once. whereId and pid come from the
 * intent and are handed on to whichever countdown starts.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.HonorAdapter;
import com.prisatix.countdown.ThreeTime;
import com.prisatix.countdown.TimeProInfo;
import com.prisatix.eneity.ProDetailsInfo;
import com.prisatix.help.MyListView;
import com.prisatix.pub.ConstantsPub;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * 商品详情: whereId "0" looks the product up by P_Term_id and any other by Product_id (p_pt_id).
 * linOne shows the counts, timeLin counts down to the reveal and ifendLin shows the winner; the
 * countdowns switch these static views when they end.
 */
public class ProductInfoActivity extends Activity implements View.OnClickListener {
	/**
	 * Static and reassigned in each onCreate, so they always point at the views of the screen
	 * created last.
	 */
	public static LinearLayout linOne, ifendLin, timeLin;
	String whereId, pid;
	/**
	 * Starts as an empty object so the pictures button always has one to send before the reply; a
	 * successful reply swaps in a new instance rather than filling this one.
	 */
	ProDetailsInfo prodetInfo = new ProDetailsInfo();
	private TextView nameTV, numsTV, winTV;
	private ThreeTime threeTime;
	private TimeProInfo timeProInfo;
	private MyListView honorList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info);
		// Any whereId other than "0", null included, makes gainDetail send Product_id.
		whereId = getIntent().getStringExtra("whereId");
		pid = getIntent().getStringExtra("p_pt_id");
		((TextView) findViewById(R.id.titleTV)).setText("商品详情");
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.imgBtn).setOnClickListener(this);
		linOne = (LinearLayout) findViewById(R.id.linOne);
		ifendLin = (LinearLayout) findViewById(R.id.ifendLin);
		timeLin = (LinearLayout) findViewById(R.id.timeLin);
		nameTV = (TextView) findViewById(R.id.nameTV);
		numsTV = (TextView) findViewById(R.id.numsTV);
		winTV = (TextView) findViewById(R.id.winTV);
		threeTime = (ThreeTime) findViewById(R.id.threeTime);
		timeProInfo = (TimeProInfo) findViewById(R.id.timeProInfo);
		honorList = (MyListView) findViewById(R.id.honorList);
		// Called only after every view field is bound, because Assign writes to them when the
		// reply arrives.
		gainDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.imgBtn:
			Intent intent = new Intent(this, ImageActivity.class);
			// Sends whichever detail object is current at the tap, as a Serializable extra.
			intent.putExtra("prodetInfo", prodetInfo);
			startActivity(intent);
			break;
		}
	}

	public void gainDetail() {
		RequestParams params = new RequestParams();
		if ("0".equals(whereId)) {
			params.addBodyParameter("P_Term_id", pid);
		} else {
			params.addBodyParameter("Product_id", pid);
		}
		final String url = ConstantsPub.SERVERURL + "product/info/detail.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===商品详情", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// The body is parsed twice: here only to read res and msg, then whole by Gson;
					// any other res shows the server's msg and keeps the old prodetInfo.
					if (json.getInt("res") == 1) {
						prodetInfo = ConstantsPub.gson.fromJson(responseInfo.result, ProDetailsInfo.class);
						Assign();
					} else {
						Toast.makeText(ProductInfoActivity.this, json.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A JSON error, or a ParseException thrown by Assign on a malformed GainDate,
					// ends up here; by then Assign has already shown the name, counts and honours.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * A reveal time ahead counts down, split as NewestOneAdapter splits it: ThreeTime (hours,
	 * minutes, seconds) at an hour or more, TimeProInfo (minutes, seconds, hundredths) under it.
	 */
	void Assign() throws java.text.ParseException {
		nameTV.setText(prodetInfo.getProductName());
		numsTV.setText("总需：" + prodetInfo.getNeedNumber() + "  已参与：" + prodetInfo.getJoinNumber()
				+ "  剩余：" + prodetInfo.getRemainder());
		honorList.setAdapter(new HonorAdapter(this, prodetInfo.getHonorMan()));
		// No reveal time yet: linOne keeps showing the counts and neither timeLin nor ifendLin is
		// touched.
		if (prodetInfo.getGainDate() == null || "".equals(prodetInfo.getGainDate())) {
			return;
		}
		// The date is read in the device's default time zone; diff is the milliseconds left until
		// the reveal, negative once it has passed.
		long diff = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(prodetInfo.getGainDate())
				.getTime() - System.currentTimeMillis();
		// A diff of exactly zero goes to the ended branch.
		if (diff > 0) {
			timeLin.setVisibility(View.VISIBLE);
			// Whole hours first; for diff = 7,265,000 ms, m = 2, then mi = 65,000 / 60,000 = 1 and
			// s = 5,000 / 1,000 = 5.
			long m = diff / 3600000;
			if (m >= 1) {
				long mi = (diff - 3600000 * m) / 60000;
				long s = (diff - 3600000 * m - 60000 * mi) / 1000;
				threeTime.setVisibility(View.VISIBLE);
				// Slot 1 holds hours, 2 minutes and 3 seconds; slots 0 and 4 stay zero here.
				threeTime.setTimes(new long[] { 0, m, mi, s, 0 }, pid, whereId);
				threeTime.beginRun();
			} else {
				long minute = diff / 60000;
				long second = (diff - minute * 60000) / 1000;
				// Hundredths, not milliseconds: for diff = 1,745,670, minute = 29, second = 5, and
				// the 670 left over becomes 67.
				long millisecond = (diff - minute * 60000 - second * 1000) / 10;
				timeProInfo.setVisibility(View.VISIBLE);
				timeProInfo.setTimes(new long[] { 0, 0, minute, second, millisecond }, pid, whereId);
				timeProInfo.beginRun();
			}
		} else {
			// Already revealed: the counts are hidden and the winner's nickname is shown, while
			// timeLin keeps its layout state.
			linOne.setVisibility(View.GONE);
			ifendLin.setVisibility(View.VISIBLE);
			winTV.setText("中奖者：" + prodetInfo.getGainNickname());
		}
	}
}
