/*
 * A list-row countdown in minutes : seconds : hundredths. beginRun starts a daemon Timer whose
 * task sends an empty message every 10 ms, and TimerHandler, on the thread that built it, removes
 * one hundredth and redraws. At the end, stopRun cancels the timer and shows the
 * GainWin.gainProInfo text in the title color on a transparent background.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.pub.GainWin;
import com.prisatix.zduobaodaren.cyx.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 分 : 秒 : 百分秒 倒计时
 */
public class HourText extends TextView {

	private Context context;
	
	private HourText main;
	public TimerHandler timerHandler;
	public Timer timer;				//计时器
	public MyTimerTask task;
	public long allTime;	
	String winName,pid,where;
	NewestOneAdapter.Holder holderC;
	
	public HourText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.main = this;
	}

	private boolean run = false;
	
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;
	private long millisecond;

	/**
	 * times is read by index as day, hour, minute, second, hundredth, so it needs five entries;
	 * only the last three are counted down.
	 */
	public void setTimes(long[] times,String pid,NewestOneAdapter.Holder holderC,String where) {
		mday = times[0];
		mhour = times[1];
		mmin = times[2];
		msecond = times[3];
		millisecond = times[4];
		this.holderC = holderC;
		this.pid = pid;
		this.where = where;
	}
	
	/**
	 * Borrows upward with 100 hundredths per second, so 1 : 0 : 0 becomes 0 : 59 : 99. A call that
	 * starts at 0 : 0 : 0 changes nothing and ends the run.
	 */
	private void ComputeTime() {
		
		if (mmin == 0 && msecond == 0 && millisecond == 0) {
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
	
	/**
	 * After beginRun, run is true and the task fires at once and then every 10 ms. Called directly
	 * while run is false, the new timer is cancelled and the winner text shows at once.
	 */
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
			String n = GainWin.gainProInfo(where, pid, main, "中奖 - ");
			main.setTextColor(getResources().getColor(R.color.titleColor));
			main.setBackgroundColor(getResources().getColor(R.color.transparent));
			main.setText(n);
		}
			
	}

	public void stopTime(){
		if (timer != null) {
			timer.cancel();
		}
		String n = GainWin.gainProInfo(where, pid, main, "中奖 - ");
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
			// Runs on the Timer's own thread, so it only sends message 0 and leaves all view
			// changes to the handler.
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
			String strTime = mmin+" : "+msecond+" : "+millisecond;
			// Checked after ComputeTime, so the tick that reaches 0 : 0 : 0 shows the winner text
			// instead of zeros, and the row's next countdown starts it again.
			if (mmin == 0 && msecond == 0 && millisecond == 0) {
				stopRun();
			} else {
				main.setText(strTime);
			}
		}
	}
}
