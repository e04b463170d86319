/*
 * Home screen. onCreate stores itself in the static main, wires six buttons to onClick and loads
 * the first ten products into pInfoList, which H_ProductActivity shows. The category and search
 * buttons open H_GoodsTypeActivity with whereId "0" or "2"; every other button first checks for a
 * stored memberId and opens Center_LoginActivity when there is none. With a member, lvBtn fetches
 * the member's details before opening MyLvActivity, while sign, logistics and address open their
 * screens directly. The static joinCart lets adapters and other screens add to the cart, using
 * main as the Context.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.H_ProductActivity;
import com.prisatix.eneity.MemberInfo;
import com.prisatix.eneity.ProductInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页: the first page of products, a search box and the entries to the other screens. Entries
 * that need a member open the login screen while no memberId is stored.
 */
public class MainNewActivity extends Activity implements View.OnClickListener {
	/**
	 * The home stays under every screen, so its static joinCart uses it as the Context.
	 */
	public static MainNewActivity main;
	/**
	 * Shared with proAdapter by reference; gainProList refills this same object so the adapter
	 * sees new rows after it is notified.
	 */
	ArrayList<ProductInfo> pInfoList = new ArrayList<ProductInfo>();
	H_ProductActivity proAdapter;
	private EditText searchET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
		main = this;
		searchET = (EditText) findViewById(R.id.searchET);
		// Every id listed here must exist in main_new, or findViewById returns null and the call
		// below throws.
		int[] ids = { R.id.searchBtn, R.id.typeBtn, R.id.signBtn, R.id.wlogBtn, R.id.addrBtn, R.id.lvBtn };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		proAdapter = new H_ProductActivity(this, pInfoList);
		((ListView) findViewById(R.id.proList)).setAdapter(proAdapter);
		gainProList();
	}

	@Override
	public void onClick(View v) {
		// A single Intent is filled by the switch; any path that must not open a screen returns
		// before startActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.typeBtn:
			intent.setClass(this, H_GoodsTypeActivity.class).putExtra("whereId", "0");
			break;
		case R.id.searchBtn:
			String content = searchET.getText().toString().trim();
			// Empty input, or input of only spaces, gets a toast and opens nothing.
			if ("".equals(content)) {
				Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show();
				return;
			}
			intent.setClass(this, H_GoodsTypeActivity.class).putExtra("whereId", "2")
					.putExtra("content", content);
			break;
		// Reached by signBtn, wlogBtn, addrBtn and lvBtn, the entries that need a member.
		default:
			if ("".equals(SharePreferenceUtil.getFromSP(this, "memberId"))) {
				intent.setClass(this, Center_LoginActivity.class);
			} else if (v.getId() == R.id.lvBtn) {
				gainMemberInfo();
				return;
			} else {
				// With a member stored, signBtn opens SignActivity, wlogBtn opens
				// WLogisticsActivity, and addrBtn, the only other id left, opens
				// Center_FuncFiveActivity.
				intent.setClass(this, v.getId() == R.id.signBtn ? SignActivity.class
						: v.getId() == R.id.wlogBtn ? WLogisticsActivity.class
								: Center_FuncFiveActivity.class);
			}
		}
		startActivity(intent);
	}

	public void gainProList() {
		RequestParams params = new RequestParams();
		// Always asks for page 1 with 10 rows; no later page is requested here.
		params.addBodyParameter("Page", "1");
		params.addBodyParameter("Rows", "10");
		final String url = ConstantsPub.SERVERURL + "product/action/search.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===首页商品", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("res") == 1) {
						// getString hands Gson the Elements array as text, which it reads into a
						// list of ProductInfo.
						ArrayList<ProductInfo> page = ConstantsPub.gson.fromJson(
								json.getString("Elements"), new TypeToken<ArrayList<ProductInfo>>() {
								}.getType());
						// Clear then addAll keeps the same list object that the adapter holds,
						// instead of replacing it.
						pInfoList.clear();
						pInfoList.addAll(page);
						proAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A reply that fails to parse leaves the earlier products in place.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * Loads the stored member and opens MyLvActivity with it as "memInfo".
	 */
	public void gainMemberInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(this, "memberId"));
		final String url = ConstantsPub.SERVERURL + "member/info/detail.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===会员信息", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("res") == 1) {
						Intent intent = new Intent(MainNewActivity.this, MyLvActivity.class);
						// The whole reply, not a nested element, is mapped to MemberInfo.
						intent.putExtra("memInfo", ConstantsPub.gson.fromJson(responseInfo.result,
								MemberInfo.class));
						startActivity(intent);
					} else {
						Toast.makeText(MainNewActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * Adds the product to the stored member's cart, as H_GoodsTypeActivity.joinCart does, and
	 * toasts the result or the server's msg.
	 */
	public static void joinCart(String proId) {
		RequestParams params = new RequestParams();
		// main must already be set, meaning this home screen was created, before anyone calls
		// joinCart; main also serves as the Context for the toast.
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(main, "memberId"));
		params.addBodyParameter("Product_id", proId);
		final String url = ConstantsPub.SERVERURL + "shoptrolley/action/add.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===加入购物车", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// res 1 shows the fixed success text; any other value shows the server's msg.
					Toast.makeText(main, json.getInt("res") == 1 ? "已成功加入购物车" : json.getString("msg"),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Failures are dropped without a toast, so the user gets no sign that the add did not
			// happen.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
