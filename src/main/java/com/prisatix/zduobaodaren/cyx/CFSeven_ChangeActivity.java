package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 积分兑换: shows the credit of SignActivity.gmInfo and the coins it buys (1000:1); confirming
 * exchanges through SignActivity.submitChange, which refreshes the sign screen.
 */
public class CFSeven_ChangeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cfseven_change);
		((TextView) findViewById(R.id.titleTV)).setText("积分兑换");
		findViewById(R.id.returnBtn).setOnClickListener(this);
		findViewById(R.id.sureBtn).setOnClickListener(this);
		String credit = SignActivity.gmInfo.getCredit();
		((TextView) findViewById(R.id.numsTV)).setText("积分：" + credit);
		((TextView) findViewById(R.id.moneyTV)).setText("可兑换 " + Integer.valueOf(credit) / 1000
				+ " 个夺宝币(1000:1)");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sureBtn) {
			SignActivity.main.submitChange();
		}
		finish();
	}
}
