/*
 * Runs each countdown view against the virtual main-looper clock. A view is built, given a
 * five-slot time array and started, then the clock is moved past its end so the final text and any
 * side effects can be checked. Views that tick by posting are first attached to a plain host
 * activity's window, and the winner texts come from the backend's reveal for product "15".
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.prisatix.adapter.F_ZeroAdapter;
import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.countdown.HourText;
import com.prisatix.countdown.OneTime;
import com.prisatix.countdown.TimerTextView;
import com.prisatix.countdown.TimerTextViewAll;
import com.prisatix.countdown.ZPInfoTime;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Every countdown view counts down and reaches its end state. */
public class CountdownTest extends AppTestBase {
	/**
	 * A bare Activity with no layout of its own, used only as a window to attach views to.
	 */
	Activity host;

	@Before
	public void host() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Moves the main looper's clock forward by whole virtual seconds and runs every task due in
	 * between, with no real waiting.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void secondCountdownsEndOnWinnerOrEndedState() {
		OneTime one = attach(host, new OneTime(host, null));
		// Slots run days, hours, minutes, seconds, sub-second, so this is one minute; the view
		// shows 59 straight after starting, which means the first tick takes a second off at once.
		one.setTimes(new long[] { 0, 0, 1, 0, 0 }, "15", "1");
		one.beginRun();
		assertEquals("0 时 0 分 59", one.getText().toString());
		idle(62);
		waitFor(() -> "中奖者：夺宝小王".equals(one.getText().toString()));

		F_ZeroAdapter.Holder holder = new F_ZeroAdapter.Holder();
		holder.img1 = new ImageView(host);
		holder.indianaBtn = new Button(host);
		TimerTextViewAll all = attach(host, new TimerTextViewAll(host, null));
		// Two seconds, with the holder whose button and first image the view restyles when it
		// ends.
		all.setTimes(new long[] { 0, 0, 0, 2, 0 }, holder);
		all.beginRun();
		assertEquals("0 天 0 时 0 分 1 秒 ", all.getText().toString());
		idle(4);
		assertEquals("已结束", all.getText().toString());
		assertEquals("查看详情", holder.indianaBtn.getText().toString());
		assertEquals(R.drawable.f_zero_img1_w, shadowOf(holder.img1.getBackground()).getCreatedFromResId());
	}

	@Test
	public void zeroPriceScreenCountdownShowsEnded() {
		F_ZeroProInfoActivity screen = Robolectric.buildActivity(F_ZeroProInfoActivity.class).setup().get();
		ZPInfoTime time = (ZPInfoTime) screen.findViewById(R.id.timeTV);
		// This screen's countdown takes only the time array, with no product ids.
		time.setTimes(new long[] { 0, 0, 1, 0, 0 });
		time.beginRun();
		assertEquals("0 天 0 时 0 分 59 秒 ", time.getText().toString());
		idle(62);
		assertEquals("已结束", time.getText().toString());
		// The end also switches the screen's static ifendLin and img1, so they are read through
		// the class.
		assertEquals(View.VISIBLE, F_ZeroProInfoActivity.ifendLin.getVisibility());
		assertEquals(R.drawable.f_zero_img1_w, shadowOf(F_ZeroProInfoActivity.img1.getBackground()).getCreatedFromResId());
	}

	@Test
	public void hundredthCountdownsEndOnWinner() {
		TimerTextView timer = new TimerTextView(host, null);
		// Thirty hundredths, so the end comes well within a second of real time.
		timer.setTimes(new long[] { 0, 0, 0, 0, 30 }, "15", "1");
		timer.beginRun();
		waitFor(() -> "中奖 者：夺宝小王".equals(timer.getText().toString()));
		HourText hour = new HourText(host, null);
		hour.setTimes(new long[] { 0, 0, 0, 1, 0 }, "15", new NewestOneAdapter.Holder(), "1");
		hour.beginRun();
		waitFor(() -> hour.getText().toString().startsWith("0 : 0 : "));
		// HourText ends on a different winner text from OneTime and TimerTextView, with a dash
		// between the two parts.
		waitFor(() -> "中奖 - 夺宝小王".equals(hour.getText().toString()));
	}
}
