/*
 * Shows products for one category or search, with a category sidebar only when whereId is "0".
 * onCreate reads the intent extras and init wires the views. Then either gainType fetches
 * categories, whose handler case picks the first one and calls gainProList, or gainProList runs at
 * once with the passed typeId. Each network callback stores its result in static fields and posts
 * a code to the static handler, which cancels the progress dialog and updates the views. The
 * static methods reach the live screen through main, so onCreate must set main before any of them
 * run.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.H_GoodsTypeAdapter;
import com.prisatix.adapter.H_ProAdapter;
import com.prisatix.eneity.ProductInfo;
import com.prisatix.eneity.TypeInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

public class H_GoodsTypeActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private RelativeLayout returnBtn;
	/**
	 * Categories from the last gainType reply, replaced as a whole by the parsed list and indexed
	 * by sidebar position.
	 */
	private static ArrayList<TypeInfo> tInfoList = new ArrayList<TypeInfo>();
	private static ListView titleList;
	private static PullToRefreshListView goodsList;
	private LinearLayout cartLin;
	static ProgressDialog progressDialog;
	/**
	 * Backs h_ProAdapter: each page is appended here, and the list is cleared only when a request
	 * for page 1 starts.
	 */
	static ArrayList<ProductInfo> pInfoList = new ArrayList<ProductInfo>();
	/**
	 * Holds just the latest page parsed by gainProList until handler code 1003 appends it to
	 * pInfoList.
	 */
	static ArrayList<ProductInfo> pInfoListOne = new ArrayList<ProductInfo>();
	static H_ProAdapter h_ProAdapter;
	static H_GoodsTypeAdapter h_GoodsTypeAdapter;
	/**
	 * One-based page index sent as Page. A pull down, a category tap or a category load resets it
	 * to 1, a pull up raises it, and a failed request lowers it again.
	 */
	private static int pagenow = 1;
	private static int pagesize = 10;
	/**
	 * Set in onCreate; the static methods and the handler use it as the context for dialogs,
	 * toasts and adapters.
	 */
	public static H_GoodsTypeActivity main;
	/**
	 * Count from the last successful product reply; the pull-up listener compares it with
	 * pagesize.
	 */
	static int count;
	private int totalpage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_goods_type);
		ConstantsPub.activity.add(this);// 将此Activity添加入容器
		main = this;
		// whereId picks the mode: "0" loads categories first, "2" also sends content as the
		// ProductName search term, and any other value lists typeId directly.
		whereId = getIntent().getStringExtra("whereId");
		content = getIntent().getStringExtra("content");
		init();
		if ("0".equals(whereId)) {
			gainType();
		} else {
			typeId = getIntent().getStringExtra("typeId");
			gainProList();
		}
	}

	public void init() {
		returnBtn = (RelativeLayout) findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(this);
		cartLin = (LinearLayout) findViewById(R.id.cartLin);
		cartLin.setOnClickListener(this);
		numsTV = (TextView) findViewById(R.id.numsTV);

		titleList = (ListView) findViewById(R.id.titleList);
		titleList.setOnItemClickListener(this);
		// The sidebar is shown only in category mode, the one case where gainType fills it.
		if ("0".equals(whereId)) {
			titleList.setVisibility(View.VISIBLE);
		} else {
			titleList.setVisibility(View.GONE);
		}

		goodsList = (PullToRefreshListView) findViewById(R.id.goodsList);
		// BOTH enables pull down to reload and pull up to fetch the next page.
		goodsList.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter is bound to pInfoList itself, so changing that list and calling
		// notifyDataSetChanged redraws the rows.
		h_ProAdapter = new H_ProAdapter(this, pInfoList, 0);
		goodsList.setAdapter(h_ProAdapter);
		goodsList.setOnItemClickListener(this);
		goodsList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 更新显示的label
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Starting again from page 1 makes gainProList clear both lists before the
						// request goes out.
						pagenow = 1;
						gainProList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// When pagesize exceeds count, no page is requested and the spinner just
						// stops. For example, count 7 with pagesize 10 ends here, while count 10
						// moves on to page 2.
						if (pagesize > count) {
							goodsList.onRefreshComplete();
						} else {
							pagenow++;
							gainProList();
						}
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, so the cart badge is refreshed each time the screen comes
		// back into view.
		gainCartNums();
	}

	int first = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		// A category tap highlights its row, switches typeId and reloads that category's products
		// from page 1.
		case R.id.titleList:
			h_GoodsTypeAdapter.setSelectItem(position);
			h_GoodsTypeAdapter.notifyDataSetChanged();
			first = position;
			typeId = tInfoList.get(position).getType_id();
			pagenow = 1;
			gainProList();
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cartLin:// 去往购物车
			Intent intent = new Intent(H_GoodsTypeActivity.this,
					Center_CartActivity.class);
			startActivity(intent);
			// Finishing after starting the cart removes this screen from the back stack.
			finish();
			break;
		case R.id.returnBtn:
			finish();
			break;
		}
	}

	static String userMsg;

	/**
	 * Posts an empty request for the category list. With res 1, the parsed Elements array replaces
	 * tInfoList and code 1001 is sent; otherwise the server msg or a network message goes out as
	 * code 1002.
	 */
	public void gainType() {
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL + "product/info/typelist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===商品分类", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							String elements = json.getString("Elements");
							JsonArray elementsArray = (JsonArray) ConstantsPub.parser
									.parse(elements);
							tInfoList = ConstantsPub.gson.fromJson(elementsArray,
									new TypeToken<ArrayList<TypeInfo>>() {
									}.getType());
							handler.sendEmptyMessage(1001);
						} else {
							userMsg = json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse failure takes the failure path, so the dialog still closes and a
					// message is shown.
					onFailure(null, null);
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				userMsg = "网络异常";
				handler.sendEmptyMessage(1002);
			}
		});
	}

	static String typeId;
	static String whereId;
	static String content;

	/**
	 * Shows a cancelable dialog, then posts Page, Rows and Type_id, plus ProductName in search
	 * mode. Page 1 empties both lists first, so old rows vanish before the reply; later pages are
	 * appended by handler code 1003.
	 */
	public static void gainProList() {
		progressDialog = ProgressDialog.show(main, null, "加载中...");
		progressDialog.setCancelable(true);
		if (pagenow == 1) {
			pInfoListOne.clear();
			pInfoList.clear();
			h_ProAdapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("Page", pagenow + "");
		params.addBodyParameter("Rows", pagesize + "");
		params.addBodyParameter("Type_id", typeId);
		if ("2".equals(whereId)) {
			params.addBodyParameter("ProductName", content);
		}
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL + "product/action/search.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===商品列表", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							// A Count of 0 yields an empty page instead of parsing Elements, so
							// code 1003 appends nothing and only ends the refresh.
							count = json.getInt("Count");
							if (count > 0) {
								String elements = json.getString("Elements");
								JsonArray elementsArray = (JsonArray) ConstantsPub.parser
										.parse(elements);
								pInfoListOne = ConstantsPub.gson.fromJson(elementsArray,
										new TypeToken<ArrayList<ProductInfo>>() {
										}.getType());
							} else {
								pInfoListOne.clear();
							}
							handler.sendEmptyMessage(1003);
						} else {
							userMsg = json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Parse errors share the network-error path, including the pagenow rollback.
					onFailure(null, null);
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				// The next pull up asks for the failed page again.
				if (pagenow > 1) {
					pagenow--;
				}
				userMsg = "网络异常";
				handler.sendEmptyMessage(1002);
			}
		});
	}

	/**
	 * Codes: 1001 categories loaded, 1002 server or failure message (it also ends a pull), 1003
	 * product page, 1005 cart count, 1006 added to cart. Code 100 has no case and only cancels the
	 * dialog.
	 */
	static Handler handler = new Handler() {
		// Cancelling first means every code closes the loading dialog before its own case runs.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1001:
				// A new adapter is built because gainType replaced tInfoList with a new list
				// object instead of filling the old one.
				h_GoodsTypeAdapter = new H_GoodsTypeAdapter(main, tInfoList);
				titleList.setAdapter(h_GoodsTypeAdapter);
				h_GoodsTypeAdapter.notifyDataSetChanged();
				// Defaults to the first category; with none, no products are loaded.
				if (tInfoList.isEmpty()) {
					break;
				}
				typeId = tInfoList.get(0).getType_id();
				pagenow = 1;
				gainProList();
				break;
			case 1002:
				Toast.makeText(main, userMsg, Toast.LENGTH_SHORT).show();
				goodsList.onRefreshComplete();
				break;
			case 1003:
				// Appending keeps earlier pages; page 1 starts from empty because gainProList
				// cleared the list.
				pInfoList.addAll(pInfoListOne);
				goodsList.onRefreshComplete();
				h_ProAdapter.notifyDataSetChanged();
				break;
			case 1005:// 购物车数量
				// The badge is shown only for a positive count; a count of zero leaves it as it
				// was.
				if (counts > 0) {
					numsTV.setVisibility(View.VISIBLE);
					numsTV.setText(counts + "");
				}
				break;
			case 1006:// 添加入购物车
				if (counts > 0) {
					numsTV.setVisibility(View.VISIBLE);
					numsTV.setText(counts + "");
				}
				Toast.makeText(main, "已成功加入购物车", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Adds one product to the cart of the account stored under memberId. With res 1, the returned
	 * Count updates counts and code 1006 shows the badge and a toast. The method takes its context
	 * from main, so onCreate must already have run.
	 */
	public static void joinCart(String proId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",
				SharePreferenceUtil.getFromSP(main, "memberId"));
		params.addBodyParameter("Product_id", proId);
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL + "shoptrolley/action/add.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===加入购物车", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							counts = json.getInt("Count");
							handler.sendEmptyMessage(1006);
						} else {
							userMsg = json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
			}
		});
	}

	private static int counts;
	static TextView numsTV;

	/**
	 * Fetches the cart list for the stored memberId only to read its Count. A res other than 1 or
	 * a failed request leaves the badge unchanged.
	 */
	public void gainCartNums() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",
				SharePreferenceUtil.getFromSP(this, "memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL + "shoptrolley/info/list.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===购物车数量", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					int res = json.getInt("res");
					if (!"".equals(responseInfo.result)) {
						if (res == 1) {
							counts = json.getInt("Count");
							handler.sendEmptyMessage(1005);
						}
					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
			}
		});
	}

}
