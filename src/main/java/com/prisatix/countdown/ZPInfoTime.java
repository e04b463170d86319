/*
 * A day-hour-minute-second countdown for the F_ZeroProInfoActivity screen that posts itself every
 * second. Once it ends, it shows "已结束" in light gray, reveals the activity's static ifendLin view
 * and changes its img1 background.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.zduobaodaren.cyx.F_ZeroProInfoActivity;
import com.prisatix.zduobaodaren.cyx.R;

public class ZPInfoTime extends TextView implements Runnable {
	public ZPInfoTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private long millisecond;

	/**
	 * Reads five entries in the order day, hour, minute, second, hundredth; ComputeTime never
	 * touches the hundredths.
	 */
	public void setTimes(long[] times) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
	}

	/**
	 * The countdown ends when it reaches 0 天 0 时 0 分 0 秒; the ended state shows one tick later.
	 */
	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mhour--;
				mmin = 59;
				if (mhour < 0) {
					mday--;
					mhour = 23;
					// 倒计时结束
					if (mday<0) {
						stopRun();
					}
				}
			}
		}
		if (mday == 0 && mhour == 0 && mmin == 0 && msecond == 0) {
			stopRun();
		}
	}

	public boolean isRun() {
		return run;
	}

	public void beginRun() {
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
	}

	@Override
	public void run() {
		if (run) {
			ComputeTime();
			String strTime = mday + " 天 " + mhour + " 时 " + mmin + " 分 "
					+ msecond + " 秒 ";
			setText(strTime);

			this.postDelayed(this, 1000);
		} else {
			setText("已结束");
			setTextColor(getResources().getColor(R.color.lightGray));
			// These are static views of F_ZeroProInfoActivity, so that screen must have set them
			// before this branch runs.
			F_ZeroProInfoActivity.ifendLin.setVisibility(View.VISIBLE);
			F_ZeroProInfoActivity.img1.setBackgroundResource(R.drawable.f_zero_img1_w);
			this.removeCallbacks(this);
		}
	}

}
