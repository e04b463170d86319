/*
 * Shows the signed-in member's prize logistics orders in a pull-to-refresh list, loaded page by
 * page from the server. Pulling down resets to page 1 and reloads, and pulling up asks for the
 * next page. Each response is parsed into winfoListOne, and the handler then appends that list to
 * winfoList, the list the adapter displays. Every request opens a progress dialog, and the handler
 * closes it when any message arrives.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.prisatix.adapter.WLogAdapter;
import com.prisatix.eneity.WLogInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

public class WLogisticsActivity extends Activity implements AdapterView.OnItemClickListener{

	private RelativeLayout returnBtn;
	private PullToRefreshListView wlogList;
	/**
	 * Backing list of the adapter; rows are only ever appended here, and it is emptied when page 1
	 * is requested.
	 */
	ArrayList<WLogInfo> winfoList=new ArrayList<WLogInfo>();
	/**
	 * Holds the rows of the latest response; Gson replaces it with a new list on each non-empty
	 * page.
	 */
	ArrayList<WLogInfo> winfoListOne=new ArrayList<WLogInfo>();
	WLogAdapter wLogAdapter;
	/**
	 * One-based page number sent as "Page"; a failed request steps it back so the page can be
	 * asked for again.
	 */
	private int pagenow=1;
	private int pagesize=5;
	private int totalpage;
	ProgressDialog progressDialog;
	/**
	 * Taken from the response's "Count" field and used only to decide whether pulling up loads
	 * more.
	 */
	private int count;
	String userMsg;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wlogistics);
		init();
		gainWinList();
	}
	
	public void init(){
		returnBtn=(RelativeLayout)findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		wlogList=(PullToRefreshListView)findViewById(R.id.wlogList);
		// BOTH turns on pull-down and pull-up gestures, handled by the two callbacks below.
		wlogList.setMode(PullToRefreshBase.Mode.BOTH);
		wLogAdapter=new WLogAdapter(WLogisticsActivity.this, winfoList);
		wlogList.setAdapter(wLogAdapter);
		wlogList.setOnItemClickListener(this);
		wlogList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {//下拉刷新
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Setting page 1 makes gainWinList clear both lists before fetching, so a refresh
				// replaces the rows instead of adding to them.
				pagenow=1;
				gainWinList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {//上拉加载更多
				// With pagesize 5 and count 3, 5 > 3 holds, so the spinner just stops; with count
				// 12, pagenow goes from 1 to 2 and the next page is fetched.
				if(pagesize>count){
					wlogList.onRefreshComplete();
				}else{
					pagenow=pagenow+1;
					gainWinList();
				}
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	public void gainWinList(){
		// Cancelable, so the user can dismiss it with back; the handler also cancels it on any
		// reply.
		progressDialog = ProgressDialog.show(WLogisticsActivity.this,null, "加载中...");
		progressDialog.setCancelable(true);
		// The lists are cleared and the adapter notified before the request, so old rows vanish
		// even if the reload fails.
		if(pagenow==1){
			winfoListOne.clear();
			winfoList.clear();
			wLogAdapter.notifyDataSetChanged();
		}
		RequestParams params=new RequestParams();
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(WLogisticsActivity.this, "memberId"));
		params.addBodyParameter("Page", pagenow+"");
		params.addBodyParameter("Rows", pagesize+"");
		HttpUtils http=new HttpUtils();
		final String url=ConstantsPub.SERVERURL+"product/info/orderlist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// The next pull up asks for the failed page again.
				if(pagenow>1){
					pagenow=pagenow-1;
				}
				userMsg="网络异常";
				handler.sendEmptyMessage(1002);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===奖品物流", url+"\n"+responseInfo.result);
				try {
					JSONObject json=new JSONObject(responseInfo.result);
					int res=json.getInt("res");
					if(!"".equals(responseInfo.result)){
						if(res==1){
							count=json.getInt("Count");
							if(count>0){
							String elements=json.getString("Elements");
							// The Elements string is parsed into a Gson tree with the shared
							// parser, then mapped to a list of WLogInfo through a TypeToken.
							JsonArray elementsArray = (JsonArray) ConstantsPub.parser.parse(elements);
							winfoListOne= ConstantsPub.gson.fromJson(elementsArray, new TypeToken<ArrayList<WLogInfo>>(){}.getType());
							}else{
								// With no rows, the list is emptied so the 1001 branch appends
								// nothing from an earlier page.
								winfoListOne.clear();
							}
							handler.sendEmptyMessage(1001);
						}else{
							userMsg=json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					}else{
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error goes down the failure path, which also steps pagenow back.
					onFailure(null, null);
				}
			}
		});
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1001:
				// Rows are appended, not replaced; page 1 shows only new data because gainWinList
				// cleared the list before sending.
				winfoList.addAll(winfoListOne);
				wlogList.onRefreshComplete();
				wLogAdapter.notifyDataSetChanged();
				break;
			case 1002:
				Toast.makeText(WLogisticsActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				// The pull gesture must be completed on errors too, or the refresh indicator would
				// keep spinning.
				wlogList.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};
}
