/*
 * A day-hour-minute-second countdown for an F_ZeroAdapter row that posts itself to its own queue
 * every second. When it ends, it shows "已结束" in light gray and updates the row holder's image and
 * button.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisatix.adapter.F_ZeroAdapter;
import com.prisatix.zduobaodaren.cyx.R;

public class TimerTextViewAll extends TextView implements Runnable {
	public TimerTextViewAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	F_ZeroAdapter.Holder holderC;
	private long millisecond;

	/**
	 * The holder is read only when the countdown ends, but it must be non-null by then, because
	 * the ended branch uses its img1 and indianaBtn.
	 */
	public void setTimes(long[] times,F_ZeroAdapter.Holder holderA) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		holderC = holderA;
	}

	/**
	 * Every call removes a second. Reaching 0 天 0 时 0 分 0 秒 clears the flag, and the ended text
	 * appears one tick later.
	 */
	private void ComputeTime() {
		// Borrowing reaches the days, so 1 天 0 时 0 分 0 秒 becomes 0 天 23 时 59 分 59 秒.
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
			holderC.img1.setBackgroundResource(R.drawable.f_zero_img1_w);
			holderC.indianaBtn.setText("查看详情");
			// Clears any post of this runnable that is still queued, so the view stops ticking.
			this.removeCallbacks(this);
		}
	}

}
