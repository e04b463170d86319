/*
 * Drives the sign-in screen. It loads the member's credit and consecutive sign-in count, paints
 * seven day markers and a credit-to-coin figure, lists tasks, and lets the user sign in, claim
 * task rewards, or move on to credit records and exchange. Each server call is an xUtils POST
 * carrying the member id read from SharedPreferences. Each callback checks the JSON "res" field
 * and posts a numeric code to the static handler, which updates the views, so results and views
 * are shared through static fields. onCreate must run before any static method, because those
 * methods use main as their Context and touch views bound in init.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.adapter.Cen_TaskAdapter;
import com.prisatix.eneity.GrabMoneyInfo;
import com.prisatix.eneity.TaskInfo;
import com.prisatix.help.MyListView;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONObject;

public class SignActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and used as the Context by the static request methods and the handler's
	 * Toasts, so it must be assigned before gainGMInfo, gainTask or taskReceive run.
	 */
	public static SignActivity main =null;
	private RelativeLayout returnBtn;
	private LinearLayout signLin;//签到
	/**
	 * Static so the static Assign method and handler can reach them; init rebinds them each time
	 * the activity is created.
	 */
	private static ImageView img1,img2,img3,img4,img5,img6,img7;//签到
	private static TextView text1,text2,text3,text4,text5,text6;//签到天
	private static TextView numsTV;//积分数量
	private static TextView moneyTV;//能换多少个夺宝币
	private static TextView recodeBtn;//积分记录
	private Button rechBtn;//立即兑换
	
	/**
	 * Task total taken from the "Count" field of the task list response; it decides whether
	 * "Elements" is parsed at all.
	 */
	static int count;
	static Cen_TaskAdapter cen_TaskAdapter;
	private static MyListView taskList;
	/**
	 * Shared by submitSign and submitChange. The handler cancels whichever dialog is stored here
	 * on every message it gets.
	 */
	static ProgressDialog progressDialog;
	/**
	 * Carries the server's "msg" text, or the network error text, to the handler, because
	 * sendEmptyMessage sends only a code.
	 */
	static String userMsg;
	/**
	 * Replaced with the parsed response when an info request succeeds. Assign and the exchange
	 * button parse its credit with Integer.valueOf, so a non-numeric credit throws
	 * NumberFormatException.
	 */
	static GrabMoneyInfo gmInfo =new GrabMoneyInfo();
	/**
	 * Rebuilt by gainTask on each successful response and handed to a new adapter on code 1006.
	 */
	static ArrayList<TaskInfo> tInfoList =new ArrayList<TaskInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign);
		main=this;
		// main is assigned before the two requests because both read SharedPreferences through it
		// synchronously. init must also come first so the views exist when the handler answers.
		init();
		gainGMInfo();
		gainTask();
	}
	
	@SuppressWarnings("deprecation")
	public void init(){
		returnBtn =(RelativeLayout)findViewById(R.id.returnBtn);
		signLin =(LinearLayout)findViewById(R.id.signLin);
		
		returnBtn.setOnClickListener(this);
		signLin.setOnClickListener(this);
		
		img1 =(ImageView)findViewById(R.id.img1);
		img2 =(ImageView)findViewById(R.id.img2);
		img3 =(ImageView)findViewById(R.id.img3);
		img4 =(ImageView)findViewById(R.id.img4);
		img5 =(ImageView)findViewById(R.id.img5);
		img6 =(ImageView)findViewById(R.id.img6);
		img7 =(ImageView)findViewById(R.id.img7);
		
		text1 =(TextView)findViewById(R.id.text1);
		text2 =(TextView)findViewById(R.id.text2);
		text3 =(TextView)findViewById(R.id.text3);
		text4 =(TextView)findViewById(R.id.text4);
		text5 =(TextView)findViewById(R.id.text5);
		text6 =(TextView)findViewById(R.id.text6);
		
		numsTV =(TextView)findViewById(R.id.numsTV);
		moneyTV =(TextView)findViewById(R.id.moneyTV);
		
		recodeBtn =(TextView)findViewById(R.id.recodeBtn);
		recodeBtn.setOnClickListener(this);
		
		rechBtn =(Button)findViewById(R.id.rechBtn);
		rechBtn.setOnClickListener(this);
		
		taskList =(MyListView)findViewById(R.id.taskList);
	}
	
	/**
	 * Shows the raw credit, then the whole coins it buys at 1000 credit each using integer
	 * division. For example, 2500 credit shows 2 coins and 999 credit shows 0.
	 */
	public static void Assign(){
		numsTV.setText(gmInfo.getCredit());
		
		if(Integer.valueOf(gmInfo.getCredit())>=1000){
			int m =Integer.valueOf(gmInfo.getCredit())/1000;
			String mon ="= <font color='#FF7272'>"+m+"</font> 个夺宝币(1000:1)";
			moneyTV.setText(Html.fromHtml(mon));
		}else{
			String mon ="= <font color='#FF7272'>"+0+"</font> 个夺宝币(1000:1)";
			moneyTV.setText(Html.fromHtml(mon));
		}
		
		
		// For a count n from "0" to "7", the first n day images get sign_img3 and the rest
		// sign_img4. The first n labels get sign_img5, capped at six because there are six labels.
		// For "3", img1–img3 and text1–text3 are marked and the rest are not. Any other value,
		// including null, matches no branch and leaves the backgrounds as they were.
		if("0".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img4);
			img2.setBackgroundResource(R.drawable.sign_img4);
			img3.setBackgroundResource(R.drawable.sign_img4);
			img4.setBackgroundResource(R.drawable.sign_img4);
			img5.setBackgroundResource(R.drawable.sign_img4);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);
			
			text1.setBackgroundResource(R.drawable.sign_img6);
			text2.setBackgroundResource(R.drawable.sign_img6);
			text3.setBackgroundResource(R.drawable.sign_img6);
			text4.setBackgroundResource(R.drawable.sign_img6);
			text5.setBackgroundResource(R.drawable.sign_img6);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("1".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img4);
			img3.setBackgroundResource(R.drawable.sign_img4);
			img4.setBackgroundResource(R.drawable.sign_img4);
			img5.setBackgroundResource(R.drawable.sign_img4);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);
			
			text1.setBackgroundResource(R.drawable.sign_img5);//已签到
			text2.setBackgroundResource(R.drawable.sign_img6);//未签到
			text3.setBackgroundResource(R.drawable.sign_img6);
			text4.setBackgroundResource(R.drawable.sign_img6);
			text5.setBackgroundResource(R.drawable.sign_img6);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("2".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img4);
			img4.setBackgroundResource(R.drawable.sign_img4);
			img5.setBackgroundResource(R.drawable.sign_img4);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img6);
			text4.setBackgroundResource(R.drawable.sign_img6);
			text5.setBackgroundResource(R.drawable.sign_img6);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("3".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img3);
			img4.setBackgroundResource(R.drawable.sign_img4);
			img5.setBackgroundResource(R.drawable.sign_img4);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img5);
			text4.setBackgroundResource(R.drawable.sign_img6);
			text5.setBackgroundResource(R.drawable.sign_img6);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("4".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img3);
			img4.setBackgroundResource(R.drawable.sign_img3);
			img5.setBackgroundResource(R.drawable.sign_img4);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img5);
			text4.setBackgroundResource(R.drawable.sign_img5);
			text5.setBackgroundResource(R.drawable.sign_img6);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("5".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img3);
			img4.setBackgroundResource(R.drawable.sign_img3);
			img5.setBackgroundResource(R.drawable.sign_img3);
			img6.setBackgroundResource(R.drawable.sign_img4);
			img7.setBackgroundResource(R.drawable.sign_img4);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img5);
			text4.setBackgroundResource(R.drawable.sign_img5);
			text5.setBackgroundResource(R.drawable.sign_img5);
			text6.setBackgroundResource(R.drawable.sign_img6);
		}else if("6".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img3);
			img4.setBackgroundResource(R.drawable.sign_img3);
			img5.setBackgroundResource(R.drawable.sign_img3);
			img6.setBackgroundResource(R.drawable.sign_img3);
			img7.setBackgroundResource(R.drawable.sign_img4);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img5);
			text4.setBackgroundResource(R.drawable.sign_img5);
			text5.setBackgroundResource(R.drawable.sign_img5);
			text6.setBackgroundResource(R.drawable.sign_img5);
		}else if("7".equals(gmInfo.getContinuousSignNumber())){
			img1.setBackgroundResource(R.drawable.sign_img3);
			img2.setBackgroundResource(R.drawable.sign_img3);
			img3.setBackgroundResource(R.drawable.sign_img3);
			img4.setBackgroundResource(R.drawable.sign_img3);
			img5.setBackgroundResource(R.drawable.sign_img3);
			img6.setBackgroundResource(R.drawable.sign_img3);
			img7.setBackgroundResource(R.drawable.sign_img3);

			text1.setBackgroundResource(R.drawable.sign_img5);
			text2.setBackgroundResource(R.drawable.sign_img5);
			text3.setBackgroundResource(R.drawable.sign_img5);
			text4.setBackgroundResource(R.drawable.sign_img5);
			text5.setBackgroundResource(R.drawable.sign_img5);
			text6.setBackgroundResource(R.drawable.sign_img5);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.recodeBtn:
			Intent intent =new Intent(this,CFSeven_CreditActivity.class);
			startActivity(intent);
			break;
		case R.id.rechBtn:
			// Opens the exchange screen only when the credit reaches 1000, the price of one coin;
			// below that the user sees a toast and nothing else happens.
			if(Integer.valueOf(gmInfo.getCredit())>=1000){
				Intent intent1 =new Intent(this,CFSeven_ChangeActivity.class);
				startActivity(intent1);
			}else{
				Toast.makeText(this, "积分不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.signLin:
			// A successful sign-in answers with 1003, which reloads the info so the day markers
			// and credit repaint.
			submitSign();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 免费领梦币(获取梦币,签到情况等信息)
	 */
	public static void gainGMInfo(){
		// No progress dialog is shown here. On res 1 the whole response body is deserialized into
		// a new GrabMoneyInfo and code 1001 triggers Assign. Any other res sends the server msg
		// through code 1002.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",SharePreferenceUtil.getFromSP(main,"memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+"other/info/freegrabmoney.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===免费抢币", url+"\n"+responseInfo.result);
						try {
							JSONObject json =new JSONObject(responseInfo.result);
							int res =json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if(res==1){
									gmInfo =ConstantsPub.gson.fromJson(responseInfo.result, GrabMoneyInfo.class);
									handler.sendEmptyMessage(1001);
								}else{
									userMsg =json.getString("msg");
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
					public void onFailure(HttpException error, String msg) {
						userMsg ="网络异常";
						handler.sendEmptyMessage(1002);
					}
				});
	}
	
	
	/**
	 * 签到
	 */
	public void submitSign(){
		// The dialog goes up before the request and is cancelable, so the back key can dismiss it.
		// Otherwise it closes when the handler receives any code.
		progressDialog = ProgressDialog.show(this, null, "加载中...");
		progressDialog.setCancelable(true);
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",SharePreferenceUtil.getFromSP(this,"memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+"other/action/updatesign.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===签到", url+"\n"+responseInfo.result);
						try {
							JSONObject json =new JSONObject(responseInfo.result);
							int res =json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if(res==1){
									handler.sendEmptyMessage(1003);
								}else{
									userMsg =json.getString("msg");
									handler.sendEmptyMessage(1002);
								}
							} else {
								handler.sendEmptyMessage(100);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Parse errors go through onFailure so the user still gets a toast and
							// the dialog is cancelled by the handler.
							onFailure(null, null);
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						userMsg ="网络异常";
						handler.sendEmptyMessage(1002);
					}
				});
	}
	
	
	
	/**
	 * 新手任务
	 */
	public static void gainTask(){
		// Requests the task list. The "Elements" value is read as text and parsed again with
		// ConstantsPub.parser into a Gson JsonArray, so Gson can map it to TaskInfo objects.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",SharePreferenceUtil.getFromSP(main,"memberId"));
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+"member/info/tasklist.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===新手任务", url+"\n"+responseInfo.result);
						try {
							JSONObject json =new JSONObject(responseInfo.result);
							int res =json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if(res==1){
									count =json.getInt("Count");
									// When Count is 0 the list is emptied, and 1006 rebuilds the
									// adapter with no tasks.
									if (count > 0) {
										String elements =json.getString("Elements");
										// If Elements is not a JSON array, this cast throws, and
										// the catch below only prints the error. No code is sent
										// in that case, so the old list stays on screen.
										JsonArray elementsArray = (JsonArray) ConstantsPub.parser.parse(elements);
										tInfoList = ConstantsPub.gson.fromJson(elementsArray, new TypeToken<ArrayList<TaskInfo>>() {}.getType());
									} else {
										tInfoList = new ArrayList<TaskInfo>();
									}
									handler.sendEmptyMessage(1006);
								}else{
									userMsg =json.getString("msg");
									// A refusal uses code 1005 instead of 1002, although the
									// handler treats both codes the same way.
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
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	
	/**
	 * 领取新手任务奖励
	 */
	public static void taskReceive(String taskId){
		// Claims the reward for one task, identified by taskId and sent as Task_id. Success sends
		// 1004, which toasts and calls gainTask, and gainTask's own 1006 then rebuilds the list.
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",SharePreferenceUtil.getFromSP(main,"memberId"));
		params.addBodyParameter("Task_id",taskId);
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+"member/action/gaintaskaward.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===领取任务奖励", url+"\n"+responseInfo.result);
						try {
							JSONObject json =new JSONObject(responseInfo.result);
							int res =json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if(res==1){
									handler.sendEmptyMessage(1004);
								}else{
									userMsg =json.getString("msg");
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
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	
	/**
	 * 立即兑换
	 */
	public void submitChange(){
		progressDialog = ProgressDialog.show(this, null, "加载中...");
		progressDialog.setCancelable(true);
		// Rounds the credit down to a whole multiple of 1000, the amount that actually buys coins.
		// For example, 2750 gives 2750/1000 = 2, times 1000 = 2000, and any credit under 1000
		// sends 0.
		int v =Integer.valueOf(gmInfo.getCredit())/1000*1000;
		RequestParams params = new RequestParams();
		params.addBodyParameter("Account_id",SharePreferenceUtil.getFromSP(this,"memberId"));
		params.addBodyParameter("QMoney",v+"");
		HttpUtils http = new HttpUtils();
		final String url = ConstantsPub.SERVERURL+"other/action/exchangecredit.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("httpResult===立即兑换", url+"\n"+responseInfo.result);
						try {
							JSONObject json =new JSONObject(responseInfo.result);
							int res =json.getInt("res");
							if (!"".equals(responseInfo.result)) {
								if(res==1){
									// Success sends 1007, which reloads the info so the lowered
									// credit and coin count are shown.
									handler.sendEmptyMessage(1007);
								}else{
									userMsg =json.getString("msg");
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
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	
	/**
	 * Every network callback ends here. 1001 means info loaded, 1002 and 1005 show the server msg
	 * (1002 also a failed request), 1003 means signed, 1004 means reward taken, 1006 means tasks
	 * loaded and 1007 means exchange done. Code 100 (empty response) falls to default and only
	 * closes the dialog.
	 */
	static Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The cancel runs before the switch, so every code closes an open dialog, including
			// codes from requests that never opened one.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1001:
				Assign();//免费领梦币
				break;
			case 1002:
				Toast.makeText(main,userMsg, Toast.LENGTH_SHORT).show();
				break;
			case 1003:
				// This starts another request, whose 1001 reply repaints the markers through
				// Assign.
				gainGMInfo();//签到后刷新
				break;
			case 1004:
				Toast.makeText(main,"奖励已领取成功", Toast.LENGTH_SHORT).show();
				gainTask();
				break;
			case 1005:
				Toast.makeText(main,userMsg, Toast.LENGTH_SHORT).show();
				break;
			case 1006:
				// A new adapter is built from the current tInfoList each time, so the list always
				// shows the latest response. An empty list clears the view.
				cen_TaskAdapter =new Cen_TaskAdapter(main, tInfoList);
				taskList.setAdapter(cen_TaskAdapter);
				cen_TaskAdapter.notifyDataSetChanged();
				break;
			case 1007:
				gainGMInfo();//兑换后刷新
				break;
			default:
				break;
			}
		};
	};
}
