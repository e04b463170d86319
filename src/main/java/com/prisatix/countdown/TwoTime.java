/*
 * An hours : minutes : seconds countdown for a NewestOneAdapter row that posts itself every
 * second. When it ends, the result is written not to this view but to the holder's timeTV, which
 * is made visible while time1TV is hidden.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.pub.GainWin;
import com.prisatix.zduobaodaren.cyx.R;

public class TwoTime extends TextView implements Runnable {
	public TwoTime(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private long millisecond;
	NewestOneAdapter.Holder holderC;
	String winName,pid,where;
	
	public void setTimes(long[] times,String pid,NewestOneAdapter.Holder holderA,String where) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		holderC = holderA;
		this.pid = pid;
		this.where = where;
	}

	/**
	 * For example, 0 : 0 : 1 becomes 0 : 0 : 0. The next call sees all zeros and only clears the
	 * flag, so the row switches on the tick after that.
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
		if (run) {
			ComputeTime();
			String strTime = mhour + " : " + mmin + " : "
					+ msecond;
			setText(strTime);
			this.postDelayed(this, 1000);
		} else {
			// gainProInfo is given holderC.timeTV as its view, so the holder passed to setTimes
			// must be non-null before the count ends.
			String n = GainWin.gainProInfo(where,
					pid, holderC.timeTV, "中奖 - ");
			holderC.timeTV.setText(n);
			holderC.time1TV.setVisibility(View.GONE);
			holderC.timeTV.setVisibility(View.VISIBLE);
			holderC.timeTV.setTextColor(getResources().getColor(R.color.titleColor));
			holderC.timeTV.setBackgroundColor(getResources().getColor(R.color.transparent));
			this.removeCallbacks(this);
		}
	}

}
