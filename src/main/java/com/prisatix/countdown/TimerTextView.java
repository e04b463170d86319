/*
 * A list countdown in minutes : seconds : hundredths, with no prefix. beginRun starts a daemon
 * Timer whose task sends an empty message every 10 ms, and TimerHandler, on the thread that built
 * it, takes off one hundredth and redraws. At zero, or on stopRun, the timer is cancelled and the
 * view shows the GainWin.gainProInfo text in the title color on a transparent background.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisatix.pub.GainWin;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTextView extends TextView {
	private Context context;
	private TimerTextView main;

	public TimerHandler timerHandler;
	public Timer timer;				//计时器
	public MyTimerTask task;
	
	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.main = this;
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

	/**
	 * Reads five entries in the order day, hour, minute, second, hundredth; only the last three
	 * are counted down.
	 */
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
	 * For example, setTimes with 0 : 0 : 0 makes the first tick take this branch, which ends the
	 * run before any countdown text is shown.
	 */
	private void ComputeTime() {
		if (msecond == 0 && mmin == 0 && millisecond == 0) {
			stopRun();
		} else {
			millisecond--;
			if (millisecond < 0) {
				msecond--;
				millisecond = 99;
				if (msecond < 0) {
					mmin--;
					msecond = 59;
					if (mmin < 0) {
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
		startTime();
	}

	public void stopRun() {
		run = false;
		stopTime();
	}

	public void startTime(){
		// 新建定时器对象
		timerHandler = new TimerHandler(context);
		task = new MyTimerTask(context);
		timer = new Timer(true);
		if (run){
			timer.schedule(task, 0, 10);
		} else {
			if (timer != null) {
				timer.cancel();
			}
			String n = GainWin.gainProInfo(where,
					pid, main, "中奖 者：");
			main.setTextColor(getResources().getColor(R.color.titleColor));
			main.setBackgroundColor(getResources().getColor(R.color.transparent));
			main.setText(n);
		}
			
	}

	public void stopTime(){
		if (timer != null) {
			timer.cancel();
		}
		String n = GainWin.gainProInfo(where,
				pid, main, "中奖 者：");
		main.setTextColor(getResources().getColor(R.color.titleColor));
		main.setBackgroundColor(getResources().getColor(R.color.transparent));
		main.setText(n);
	}
	
	
	// 定时器 监听
	private class MyTimerTask extends TimerTask {
		private Context me;

		public MyTimerTask(Context context) {
			me = context;
		}

		@Override
		public void run() {
			main.timerHandler.sendEmptyMessage(0);
		}
	}

	public class TimerHandler extends Handler {
		private Context me;

		public TimerHandler(Context context) {
			me = context;
		}

		@Override
		public void handleMessage(Message msg) {
			ComputeTime();
			// Values are not zero-padded, so 2 minutes, 5 seconds and 7 hundredths reads "2 : 5 :
			// 7".
			String strTime = mmin + " : " + msecond + " : " + millisecond;
			// At zero this calls stopTime, not stopRun, so isRun still returns true afterwards.
			if (mmin == 0 && msecond == 0 && millisecond == 0) {
				stopTime();
			} else {
				main.setText(strTime);
			}
		}
	}
}
