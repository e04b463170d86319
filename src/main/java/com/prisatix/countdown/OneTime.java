/*
 * Counts down hours, minutes and seconds by posting itself to its own message queue once a second.
 * Once the count ends, it shows the text that GainWin.gainProInfo returns.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisatix.pub.GainWin;

public class OneTime extends TextView implements Runnable {
	public OneTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	String pid,where;
	int tvIds;
	private String winName;
	private long millisecond;

	public void setTimes(long[] times,String pid,String where) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		this.pid = pid;
		this.where = where;
	}

	/**
	 * Takes off one second and borrows upward, so 1 时 0 分 0 becomes 0 时 59 分 59. A call that
	 * starts at 0 时 0 分 0 only clears the flag.
	 */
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

	public void beginRun() {
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
	}

	@Override
	public void run() {
		// The first 0 时 0 分 0 is shown. The next tick's ComputeTime clears the flag, but this
		// branch still redraws and reposts, so the winner text appears one tick later.
		if (run) {
			ComputeTime();
			String strTime = mhour + " 时 " + mmin + " 分 " + msecond;
			setText(strTime);
			this.postDelayed(this, 1000);
		} else {
			String n = GainWin.gainProInfo(where,
					pid, this, "中奖者：");
			// Html.fromHtml renders any markup in the head; GainWin writes the winner after it.
			setText(Html.fromHtml(n));
			this.removeCallbacks(this);
		}
	}

}
