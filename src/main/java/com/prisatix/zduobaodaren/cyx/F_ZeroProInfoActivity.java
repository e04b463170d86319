package com.prisatix.zduobaodaren.cyx;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Zero-price product screen; ZPInfoTime switches its static views when the countdown ends.
 */
public class F_ZeroProInfoActivity extends Activity {
	public static LinearLayout ifendLin;
	public static ImageView img1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_zero_pro_info);
		ifendLin = (LinearLayout) findViewById(R.id.ifendLin);
		img1 = (ImageView) findViewById(R.id.img1);
	}
}
