/*
 * The same hours-minutes-seconds countdown, posted to itself each second, but prefixed with
 * "揭晓倒计时". When it ends, it also switches the product screen from its timer panel to its ended
 * panel.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.pub.GainWin;
import com.prisatix.zduobaodaren.cyx.ProductInfoActivity;

public class ThreeTime extends TextView implements Runnable {
	public ThreeTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private long millisecond;
	String pid,where;

	public void setTimes(long[] times, String pid, String where) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		this.pid = pid;
		this.where = where;
	}

	private void ComputeTime() {
		if (mhour == 0 && mmin == 0 && msecond == 0) {
			stopRun();
		} else {
			msecond--;
			if (msecond < 0) {
				mmin--;
				msecond = 59;
				if (mmin < 0) {
					mhour--;
					mmin = 59;
					if (mhour < 0) {
						stopRun();
					}
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	/**
	 * beginRun calls run() directly, so the first second is removed at once and later ticks follow
	 * every 1000 ms.
	 */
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
			String strTime = "揭晓倒计时" + mhour + " 时 " + mmin + " 分 " + msecond;
			setText(strTime);

			this.postDelayed(this, 1000);
		} else {
			String n = GainWin
					.gainProInfo(where, pid, this, "中奖 - ");
			setText(n);
			// These are static views of ProductInfoActivity, so that screen must have assigned
			// them before the countdown ends.
			ProductInfoActivity.linOne.setVisibility(View.GONE);
			ProductInfoActivity.ifendLin.setVisibility(View.VISIBLE);
			ProductInfoActivity.timeLin.setVisibility(View.GONE);
			this.removeCallbacks(this);
		}
	}

}
