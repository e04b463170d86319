/*
 * Base for screens that list the stored member's rows. A subclass calls initList once to set the
 * layout, title, back button and adapter, then calls gainList with an endpoint path whenever it
 * wants data. gainList posts Account_id to SERVERURL plus that path, and on res 1 it replaces both
 * the adapter's strings and the parallel rows list, one entry per element, each formatted by the
 * subclass's row. adapter and list stay null until initList runs, so gainList must come after it.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A titled screen that lists the stored member's rows from one endpoint, a line of text per row.
 */
public abstract class ListPageActivity extends Activity {
	/**
	 * Holds strings only; each one is row's result for the JSON at the same index in rows.
	 */
	ArrayAdapter<String> adapter;
	ListView list;
	/**
	 * The reply's rows, in the adapter's order.
	 */
	ArrayList<JSONObject> rows = new ArrayList<JSONObject>();

	protected void initList(String title) {
		setContentView(R.layout.list_page);
		((TextView) findViewById(R.id.titleTV)).setText(title);
		findViewById(R.id.returnBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
	}

	/**
	 * Formats one element as a display line and may throw for a missing key, which gainList
	 * catches.
	 */
	abstract String row(JSONObject element) throws Exception;

	public void gainList(String path) {
		RequestParams params = new RequestParams();
		// When no member is stored the stored default is sent, and the server's reply decides what
		// comes back.
		params.addBodyParameter("Account_id", SharePreferenceUtil.getFromSP(this, "memberId"));
		final String url = ConstantsPub.SERVERURL + path;
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("httpResult===列表", url + "\n" + responseInfo.result);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("res") == 1) {
						JSONArray elements = json.getJSONArray("Elements");
						// Clearing happens only after a res 1 reply parses, so a refused or failed
						// load keeps the old lines.
						adapter.clear();
						rows.clear();
						// Example: three elements give rows of size 3 and three adapter lines, and
						// index i in both refers to the same element.
						for (int i = 0; i < elements.length(); i++) {
							rows.add(elements.getJSONObject(i));
							// ArrayAdapter.add notifies the ListView itself by default, so no
							// separate notify call is needed.
							adapter.add(row(elements.getJSONObject(i)));
						}
					}
				} catch (Exception e) {
					// A throw part-way leaves rows and the adapter holding the elements read so
					// far.
					e.printStackTrace();
				}
			}

			// Network failures are ignored; the list keeps whatever it showed before.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
