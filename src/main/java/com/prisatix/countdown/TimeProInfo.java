/*
 * A product-screen countdown shown as "揭晓倒计时 minutes : seconds : hundredths". beginRun starts a
 * daemon Timer that sends an empty message to TimerHandler every 10 ms, and the handler removes
 * one hundredth and redraws. At zero, or on stopRun, the timer is cancelled and the
 * GainWin.gainProInfo text is shown. ProductInfoActivity's static linOne, ifendLin and timeLin
 * views also switch to the ended panel.
 */
package com.prisatix.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prisatix.pub.GainWin;
import com.prisatix.zduobaodaren.cyx.ProductInfoActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimeProInfo extends TextView {
	private Context context;
	private TimeProInfo main;
	public TimerHandler timerHandler;
	public Timer timer;				//计时器
	public MyTimerTask task;
	String pid,where;
	
	public TimeProInfo(Context context, AttributeSet attrs) {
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
	 * Borrows like a clock with 100 hundredths per second, so 0 : 1 : 0 becomes 0 : 0 : 99.
	 */
	private void ComputeTime() {
		
		if (millisecond == 0 && msecond == 0 && mmin == 0) {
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
	 * With run true, the task fires immediately and then every 10 ms. With run false, the timer is
	 * cancelled before it runs and the ended state is shown at once.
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
			String n = GainWin.gainProInfo(where, pid, this, "中奖 - ");
			setText(n);
			ProductInfoActivity.linOne.setVisibility(View.GONE);
			ProductInfoActivity.ifendLin.setVisibility(View.VISIBLE);
			ProductInfoActivity.timeLin.setVisibility(View.GONE);
		}
			
	}
	
	public void stopTime(){
		if (timer != null) {
			timer.cancel();
		}
		String n = GainWin.gainProInfo(where, pid, this, "中奖 - ");
		setText(n);
		ProductInfoActivity.linOne.setVisibility(View.GONE);
		ProductInfoActivity.ifendLin.setVisibility(View.VISIBLE);
		ProductInfoActivity.timeLin.setVisibility(View.GONE);
	}
	
	// Leaving the screen stops the ticks.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
		}
	}

	// 定时器 监听
	private class MyTimerTask extends TimerTask {
		private Context me;

		public MyTimerTask(Context context) {
			me = context;
		}

		@Override
		public void run() {
			// Runs on the Timer's thread, so it only sends message 0; the handler does all view
			// work on the thread that created it.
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
			String strTime = "揭晓倒计时 " + mmin + " : " + msecond + " : " + millisecond;
			// At zero this calls stopTime rather than stopRun, so the timer stops and the ended
			// panel shows, but isRun still returns true.
			if (mmin == 0 && msecond == 0 && millisecond == 0) {
				stopTime();
			} else {
				main.setText(strTime);
			}
		}
	}
}
