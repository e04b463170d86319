/*
 * Address list built on ListPageActivity. onResume reloads it from address/info/list.ashx, so it
 * refreshes on first show and each time VirAddrActivity closes. Tapping a row rebuilds an AddrInfo
 * from that row's stored JSON and passes it with whereId "1"; the add button passes whereId "0"
 * with no address. The static main lets the static deleteAddr reload this screen after a delete.
 */
package com.prisatix.zduobaodaren.cyx;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.AddrInfo;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

/**
 * 我的地址: the member's addresses; a row opens VirAddrActivity to edit it, the add button opens it
 * to add one, and the list reloads on return.
 */
public class Center_FuncFiveActivity extends ListPageActivity {
	/**
	 * Set in onCreate; deleteAddr reloads through it only when it is not null.
	 */
	static Center_FuncFiveActivity main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		main = this;
		initList("我的地址");
		View addBtn = findViewById(R.id.addBtn);
		// This screen turns on the add button of the shared list_page layout.
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Center_FuncFiveActivity.this, VirAddrActivity.class);
				intent.putExtra("whereId", "0");
				startActivity(intent);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Center_FuncFiveActivity.this, VirAddrActivity.class);
				intent.putExtra("whereId", "1");
				// rows is filled in the same order as the adapter, so position picks the JSON
				// behind the tapped line, and Gson maps its Address_id, Phone, QQ and IsDefault
				// into an AddrInfo.
				intent.putExtra("addrInfo", ConstantsPub.gson.fromJson(
						rows.get(position).toString(), AddrInfo.class));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here instead of in onCreate makes the first show and every return from
		// VirAddrActivity fetch the list again.
		gainList("address/info/list.ashx");
	}

	@Override
	String row(JSONObject element) throws Exception {
		// Example: IsDefault "1" appends [默认], and "0" or any other value appends nothing; a
		// missing key throws and ends the fill.
		return "手机：" + element.getString("Phone") + "  QQ：" + element.getString("QQ")
				+ ("1".equals(element.getString("IsDefault")) ? "  [默认]" : "");
	}

	/**
	 * Deletes an address (isVir "1" for a virtual one), then reloads the list if it is open.
	 */
	public static void deleteAddr(String addressId, String isVir) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Address_id", addressId);
		params.addBodyParameter("IsVir", isVir);
		// The request sends only the address id and IsVir, not the member id.
		final String url = ConstantsPub.SERVERURL + "address/action/delete.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===删除地址", url + "\n" + responseInfo.result);
				// main is the address screen created most recently; if none was created, the
				// delete still happens but nothing reloads.
				if (main != null) {
					main.gainList("address/info/list.ashx");
				}
			}

			// Failures are dropped: nothing is shown and the list is not reloaded.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
