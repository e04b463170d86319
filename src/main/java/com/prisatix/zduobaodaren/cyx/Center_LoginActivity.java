/*
 * Login screen. The login button checks that both trimmed fields are non-empty and toasts the one
 * that is missing, then posts them to member/action/login.ashx. A reply with res 1 saves
 * Account_id under memberId, the key the list screens and the home entries read, and closes the
 * screen. Any other res toasts the server's msg. A network failure or a reply that does not parse
 * leaves the screen open with no message.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import org.json.JSONObject;

/**
 * 登录: the reply's Account_id is stored as "memberId" and the screen closes.
 */
public class Center_LoginActivity extends Activity implements View.OnClickListener {
	private EditText accountET;
	private EditText passwordET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_login);
		((TextView) findViewById(R.id.titleTV)).setText("登录");
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		accountET = (EditText) findViewById(R.id.accountET);
		passwordET = (EditText) findViewById(R.id.passwordET);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.loginBtn:
			// Because of trim, input made only of spaces counts as empty.
			String account = accountET.getText().toString().trim();
			String password = passwordET.getText().toString().trim();
			// The account is checked first, so when both fields are empty only the account toast
			// shows.
			if ("".equals(account)) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				login(account, password);
			}
			break;
		}
	}

	public void login(String account, String password) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("Accountname", account);
		params.addBodyParameter("Password", password);
		final String url = ConstantsPub.SERVERURL + "member/action/login.ashx";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===登录", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// getInt throws if res is missing or not a number, which ends in the catch
					// below with no toast.
					if (json.getInt("res") == 1) {
						// The id is stored before finish, so when MainNewActivity's onClick checks
						// memberId afterwards it finds the new value.
						SharePreferenceUtil.saveToSP(Center_LoginActivity.this, "memberId",
								json.getString("Account_id"));
						finish();
					} else {
						Toast.makeText(Center_LoginActivity.this, json.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A reply that does not parse is only logged; the user sees nothing and can
					// try again.
					e.printStackTrace();
				}
			}

			// Network failures are ignored, and the button stays usable for another try.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
