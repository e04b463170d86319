/*
 * Lets the user add or edit an address record that holds only a phone number and a QQ number, and
 * posts it to the server with IsVir set to "1". The launching intent's "whereId" picks the mode:
 * "0" means add, and any other value means edit, with the existing AddrInfo read from the intent.
 * When the confirm button is pressed, contentAddr must run first, because it fills the qq and
 * phone fields that addAddr and reviseAddr send. Network callbacks report back through the
 * handler, which closes any progress dialog and shows a toast for error code 1002.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.AddrInfo;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

public class VirAddrActivity extends Activity implements View.OnClickListener{

	private RelativeLayout returnBtn;
	private Button deleteBtn;
	String whereId;// 0添加地址，1编辑地址
	private Button sureBtn;
	private CheckBox checkBox;
	private EditText qqET;
	private EditText phoneET;
	private TextView titleTV;
	ProgressDialog progressDialog;
	/**
	 * Default-address flag sent as IsDefault, either "1" or "0"; the checkbox listener keeps it in
	 * step, and edit mode seeds it from the stored record.
	 */
	String ifaddr="0";
	Intent intent=null;
	/**
	 * Starts as an empty record; in edit mode init replaces it with the intent's "addrInfo" extra,
	 * and the delete and revise paths read its Address_id.
	 */
	AddrInfo addrInfo=new AddrInfo();
	String qq,phone,userMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vir_addr);
		Intent intent=getIntent();
		whereId=intent.getStringExtra("whereId");
		init();
	}
	
	public void init(){
		returnBtn=(RelativeLayout)findViewById(R.id.returnBtn);
		deleteBtn=(Button)findViewById(R.id.deleteBtn);
		sureBtn=(Button)findViewById(R.id.sureBtn);
		returnBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		checkBox=(CheckBox)findViewById(R.id.checkBox);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					ifaddr="1";
				}else{
					ifaddr="0";
				}
			}
		});
		qqET=(EditText)findViewById(R.id.qqET);
		phoneET=(EditText)findViewById(R.id.phoneET);
		titleTV=(TextView)findViewById(R.id.titleTV);
		// A missing "whereId" extra gives null, which falls into the edit branch and so expects an
		// "addrInfo" extra to be present.
		if("0".equals(whereId)){//添加
			deleteBtn.setVisibility(View.GONE);
			titleTV.setText("添加地址");
		}else{//编辑
			addrInfo=(AddrInfo)getIntent().getSerializableExtra("addrInfo");
			deleteBtn.setVisibility(View.VISIBLE);
			titleTV.setText("编辑地址");
			qqET.setText(addrInfo.getQQ());
			phoneET.setText(addrInfo.getPhone());
			// Only the exact string "1" checks the box; any other value leaves it unchecked and
			// ifaddr at "0".
			if("1".equals(addrInfo.getIsDefault())){
				checkBox.setChecked(true);
				ifaddr="1";
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.deleteBtn://删除
			// Passes the address id and the fixed flag "1", then closes the screen without waiting
			// for any result.
			Center_FuncFiveActivity.deleteAddr(addrInfo.getAddress_id(),"1");
			finish();
			break;
		case R.id.sureBtn://确定
			// Validation also stores the trimmed inputs in qq and phone, which the request methods
			// read, so it must run before either of them.
			if(contentAddr()){
				if("0".equals(whereId)){
					addAddr();//添加
				}else{
					reviseAddr();//修改
				}
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Phone is checked before QQ, so only the first empty field is reported; input made only of
	 * spaces trims to "" and counts as empty.
	 */
	public boolean contentAddr() {
		boolean valid = false;
		qq=qqET.getText().toString().trim();
		phone=phoneET.getText().toString().trim();
		if ("".equals(phone)) {
			Toast.makeText(VirAddrActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(qq)) {
			Toast.makeText(VirAddrActivity.this, "请输入qq号", Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Posts a new record for the member id kept in shared preferences, using the qq, phone and
	 * ifaddr values set earlier.
	 */
	public void addAddr(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(VirAddrActivity.this, "memberId"));
		params.addBodyParameter("Phone", phone);
		params.addBodyParameter("QQ",qq);
		params.addBodyParameter("IsVir", "1");
		params.addBodyParameter("IsDefault", ifaddr);
		HttpUtils http=new HttpUtils();
		final String url=ConstantsPub.SERVERURL+"address/action/add.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				userMsg="网络异常";
				handler.sendEmptyMessage(1002);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===添加地址",url+"\n"+responseInfo.result);
				try {
					// The body is parsed before the empty check below, so an empty response makes
					// the JSONObject constructor throw and ends in the catch block, which shows
					// the network-error toast.
					JSONObject json=new JSONObject(responseInfo.result);
					int res=json.getInt("res");
					if(!"".equals(responseInfo.result)){
						if(res==1){
							// The activity finishes before the message is handled; 1003 only
							// reaches the handler's default branch, which just cancels the dialog.
							finish();
							handler.sendEmptyMessage(1003);
						}else{
							userMsg=json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					}else{
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Reuses the failure path, so a malformed reply or one without "res" shows the
					// same network-error text.
					onFailure(null, null);
				}
			}
		});
	}
	
	/**
	 * Same flow as addAddr, but it identifies the record by Address_id instead of the account id
	 * and posts to the edit endpoint.
	 */
	public void reviseAddr(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("Address_id", addrInfo.getAddress_id());
		params.addBodyParameter("QQ", qq);
		params.addBodyParameter("Phone", phone);
		params.addBodyParameter("IsVir","1");
		params.addBodyParameter("IsDefault", ifaddr);
		HttpUtils http=new HttpUtils();
		final String url=ConstantsPub.SERVERURL+"address/action/edit.ashx";
		http.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				userMsg="网络异常";
				handler.sendEmptyMessage(1002);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===修改地址",url+"\n"+responseInfo.result);
				try {
					JSONObject json=new JSONObject(responseInfo.result);
					int res=json.getInt("res");
					if(!"".equals(responseInfo.result)){
						if(res==1){
							finish();
							handler.sendEmptyMessage(1003);
						}else{
							userMsg=json.getString("msg");
							handler.sendEmptyMessage(1002);
						}
					}else{
						handler.sendEmptyMessage(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					onFailure(null, null);
				}
			}
		});
	}
	
	/**
	 * Runs on the thread that created the activity; every message first dismisses any progress
	 * dialog, and only 1002 shows userMsg.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			switch (msg.what) {
			case 1002:
				Toast.makeText(VirAddrActivity.this, userMsg, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		};
	};
	
	
}
