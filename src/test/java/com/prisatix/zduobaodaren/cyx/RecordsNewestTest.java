/*
 * Builds IndianaInfo and WinningInfo lists from JSON with the app's Gson, hands them to
 * JoinRecordAdapter, NewestOneAdapter and the two record screens, and checks the text and
 * visibility of the views they produce. Reveal times are set relative to the current clock and
 * formatted with Backend.TIME, so the expected hour and minute text follows from those offsets. To
 * reach a draw's moment, the tests either advance the main looper or tick an HourText's handler by
 * hand.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.prisatix.adapter.JoinRecordAdapter;
import com.prisatix.adapter.NewestOneAdapter;
import com.prisatix.backend.Backend;
import com.prisatix.countdown.HourText;
import com.prisatix.eneity.IndianaInfo;
import com.prisatix.eneity.WinningInfo;
import com.prisatix.pub.ConstantsPub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Join record rows and screens, newest draw rows. */
public class RecordsNewestTest extends AppTestBase {

	/**
	 * A plain Activity taken through setup, used only as the Context for adapters and intents;
	 * each call builds a new one.
	 */
	static Activity host() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void joinRecordRowsAndRecordScreensShowTheRecord() {
		// One join record in the list shape the adapters read; JoinNumber and DateBind feed both
		// the row's joinTV and the screens' joinTV.
		IndianaInfo info = ConstantsPub.gson.fromJson("{\"Elements\":[{\"Nickname\":\"小李\",\"City\":\"杭州\","
				+ "\"Account_ip\":\"127.0.0.1\",\"JoinNumber\":\"3\",\"DateBind\":\"2026/12/01 10:00:00\"}]}",
				IndianaInfo.class);
		View row = row(new JoinRecordAdapter(host(), info.getElements()), 0);
		assertEquals("小李 (杭州 IP:127.0.0.1)", text(row, R.id.nameTV));
		assertTrue(text(row, R.id.joinTV).matches("本次参与： 3 人次\\s+2026/12/01 10:00:00"));
		// Each screen gets the record as the recordInfo extra and shows only the nickname in
		// nameTV, while the adapter row adds city and IP.
		for (Class<? extends Activity> screen : new Class[] { Center_MyCodeActivity.class,
				Center_OthersCenerActivity.class }) {
			Intent intent = new Intent(host(), screen).putExtra("recordInfo", info.getElements().get(0));
			Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
			assertEquals("小李", text(shown, R.id.nameTV));
			assertEquals("参与 3 人次  2026/12/01 10:00:00", text(shown, R.id.joinTV));
		}
	}

	@Test
	public void newestRowsCountDownAndPastDrawShowsWinner() {
		long now = System.currentTimeMillis();
		String rows = "[{\"TermNumber\":\"7\",\"P_Term_id\":\"115\",\"ProductName\":\"手机\",\"IconImageUrl\":\"\",\"GainDate\":\"%s\"},"
				+ "{\"GainDate\":\"%s\",\"IconImageUrl\":\"\"},{\"GainDate\":\"%s\",\"GainNickname\":\"小赵\"}]";
		// Three reveal times. The first is 3605 s ahead, so it shows 1 hour, 0 minutes and some
		// seconds. The second is 1800 s ahead, so it reads 29 minutes once a second has passed.
		// The third was one minute ago, so it is already drawn.
		ArrayList<WinningInfo> list = ConstantsPub.gson.fromJson(String.format(rows,
				Backend.TIME.format(new Date(now + 3605000)), Backend.TIME.format(new Date(now + 1800000)),
				Backend.TIME.format(new Date(now - 60000))), new TypeToken<ArrayList<WinningInfo>>() {
				}.getType());
		Activity host = host();
		NewestOneAdapter adapter = new NewestOneAdapter(host, list);
		// Only the first row goes through attach; the checks after idling the looper look at that
		// row alone.
		View hour = attach(host, row(adapter, 0)), minutes = row(adapter, 1), past = row(adapter, 2);
		assertEquals("[第7期] 手机", text(hour, R.id.titleTV));
		// A draw over an hour away hides timeTV and counts in time1TV; the half-hour row below
		// does the reverse.
		assertEquals(View.GONE, hour.findViewById(R.id.timeTV).getVisibility());
		assertTrue(text(hour, R.id.time1TV).startsWith("1 : 0 : "));
		assertEquals(View.GONE, minutes.findViewById(R.id.time1TV).getVisibility());
		waitFor(() -> text(minutes, R.id.timeTV).startsWith("29 : "));
		assertEquals("中奖 - 小赵", text(past, R.id.timeTV));
		// Frames between ticks stretch each second a little under Robolectric.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3700));
		// 3700 s passes the first row's 3605 s reveal. P_Term_id 115 matches seeded product 15,
		// whose winner in Backend is 夺宝小王, and the row shows that name once its time is up.
		assertEquals(View.GONE, hour.findViewById(R.id.time1TV).getVisibility());
		assertEquals(View.VISIBLE, hour.findViewById(R.id.timeTV).getVisibility());
		waitFor(() -> "中奖 - 夺宝小王".equals(text(hour, R.id.timeTV)));
	}

	@Test
	public void endedRowCountsDownAgainWhenShowingAnotherDraw() {
		long now = System.currentTimeMillis();
		ArrayList<WinningInfo> list = ConstantsPub.gson.fromJson(String.format("[{\"GainDate\":\"%s\"},{\"GainDate\":\"%s\"}]",
				Backend.TIME.format(new Date(now + 2000)), Backend.TIME.format(new Date(now + 1800000))),
				new TypeToken<ArrayList<WinningInfo>>() {
				}.getType());
		NewestOneAdapter adapter = new NewestOneAdapter(host(), list);
		View row = row(adapter, 0);
		HourText time = (HourText) row.findViewById(R.id.timeTV);
		// Each handleMessage(null) runs one tick synchronously, so the loop ends when the 2-second
		// draw shows its winner text, whatever the wall clock says.
		while (!text(row, R.id.timeTV).startsWith("中奖 - ")) {
			time.timerHandler.handleMessage(null); // the timer's ticks, without waiting for them
		}
		// Passing row as convertView reuses the ended view for the half-hour draw, so the
		// countdown must start again on it.
		adapter.getView(1, row, null);
		waitFor(() -> text(row, R.id.timeTV).startsWith("29 : "));
		String shown = text(row, R.id.timeTV);
		// Waits for a further tick to change the text, which a one-time bind could not produce;
		// this proves the timer is running again.
		waitFor(() -> !shown.equals(text(row, R.id.timeTV)));
	}
}
