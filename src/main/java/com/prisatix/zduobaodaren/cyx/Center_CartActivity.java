package com.prisatix.zduobaodaren.cyx;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 购物车: a row per product in the member's cart with its count.
 */
public class Center_CartActivity extends ListPageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("购物车");
		gainList("shoptrolley/info/list.ashx");
	}

	@Override
	String row(JSONObject element) throws Exception {
		return element.getString("ProductName") + "  ×" + element.getString("Number");
	}
}
