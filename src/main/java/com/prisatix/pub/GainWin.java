package com.prisatix.pub;

import android.util.Log;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.eneity.ProDetailsInfo;

import org.json.JSONObject;

/**
 * 功能:获奖者信息
 */
public class GainWin {
	/**
	 * Shared by all calls and replaced only by a response with res 1, so it holds the last such
	 * result.
	 */
	static ProDetailsInfo prodetInfo = new ProDetailsInfo();

	/**
	 * 参数：(规则：0p_id-term_id；1product_id)。Returns head for tv to show at once; the winner's
	 * nickname is written after it when the lookup answers, if tv still shows head.
	 */
	public static String gainProInfo(String whereId, String pid, final TextView tv, final String head) {
			RequestParams params = new RequestParams();
			// Any whereId other than "0", including null, looks up by Product_id.
			if ("0".equals(whereId)) {
				params.addBodyParameter("P_Term_id", pid);
			} else {
				params.addBodyParameter("Product_id", pid);
			}
			HttpUtils http = new HttpUtils();
			final String url = ConstantsPub.SERVERURL+ "product/info/detail.ashx";
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("httpResult===奖品详情",
									url + "\n" + responseInfo.result);
							try {
								// An empty or non-JSON body, or one without res, throws here and
								// is caught, leaving prodetInfo and tv unchanged.
								int res = new JSONObject(responseInfo.result)
										.getInt("res");
								if (!"".equals(responseInfo.result) && res == 1) {
									prodetInfo = ConstantsPub.gson.fromJson(
											responseInfo.result,
											ProDetailsInfo.class);
									// A view that shows something else by now is left as it is.
									if (head.equals(tv.getText().toString())) {
										tv.setText(head + prodetInfo.getGainNickname());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// A failed request is ignored and tv keeps showing head.
						@Override
						public void onFailure(HttpException error, String msg) {

						}
					});
		
		// 请求为异步，结果到达后再写入 tv
		return head;
	}

}
