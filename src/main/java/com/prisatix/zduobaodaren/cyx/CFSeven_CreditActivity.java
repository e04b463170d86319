/*
 * Credit history list. ListPageActivity loads creditlist.ashx for the stored member, and this
 * class turns each element into one text line.
 */
package com.prisatix.zduobaodaren.cyx;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 积分记录: the member's credit records (signs, rewards, exchanges), newest first.
 */
public class CFSeven_CreditActivity extends ListPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("积分记录");
		gainList("other/info/creditlist.ashx");
	}

	@Override
	String row(JSONObject element) throws Exception {
		// A missing DateBind, Content or Credit throws here, and ListPageActivity's catch stops
		// the fill at that element.
		return element.getString("DateBind") + "  " + element.getString("Content") + "  "
				+ element.getString("Credit");
	}
}
