/*
 * Shows a single join record passed as the recordInfo extra, using the list row layout
 * join_list_item as the whole screen.
 */
package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.prisatix.eneity.IndianaInfo;

/**
 * Shows the join record handed to it as "recordInfo": nickname, join count and date.
 */
public class Center_MyCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_list_item);
		// This screen needs the extra: without it recordInfo is null and the first getter throws.
		// Example: JoinNumber 5 shows 参与 5 人次 followed by DateBind.
		IndianaInfo.ElementsEntity recordInfo = (IndianaInfo.ElementsEntity) getIntent()
				.getSerializableExtra("recordInfo");
		((TextView) findViewById(R.id.nameTV)).setText(recordInfo.getNickname());
		((TextView) findViewById(R.id.joinTV)).setText("参与 " + recordInfo.getJoinNumber()
				+ " 人次  " + recordInfo.getDateBind());
	}
}
