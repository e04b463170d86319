package com.prisatix.adapter;

import android.widget.Button;
import android.widget.ImageView;

/**
 * Zero-price rows; only the row holder that TimerTextViewAll ends with is used.
 */
public class F_ZeroAdapter {
	public static class Holder {
		public ImageView img1;
		public Button indianaBtn;
	}
}
