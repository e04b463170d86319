/*
 * Opens ProductInfoActivity for products whose reveal times lead Assign into each of its branches:
 * no reveal time, a reveal an hour or more ahead, one under an hour ahead, and one already past.
 * Countdown ends are reached by moving the looper clock or by waiting, after the backend's reveal
 * for a product is reset relative to now. The honour list and the pictures screen are checked
 * through their adapters.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prisatix.eneity.ProDetailsInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Product detail before, while and after the reveal, honour slots and pictures. */
public class ProductInfoTest extends AppTestBase {

	/**
	 * Waits until the name is filled, which means the reply has arrived and Assign has run.
	 */
	static ProductInfoActivity detail(String whereId, String pid) {
		ProductInfoActivity screen = open(ProductInfoActivity.class, "whereId", whereId, "p_pt_id", pid);
		waitFor(() -> text(screen, R.id.nameTV).length() > 0);
		return screen;
	}

	/**
	 * Checks only the view's own visibility, not its parents'.
	 */
	static boolean shown(ProductInfoActivity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void openProductShowsCountsOnly() {
		ProductInfoActivity screen = detail("1", "2");
		assertEquals("平板电脑", text(screen, R.id.nameTV));
		assertEquals("总需：200  已参与：50  剩余：150", text(screen, R.id.numsTV));
		// Product 2 has no reveal time, so only the counts row shows.
		assertTrue(shown(screen, R.id.linOne) && !shown(screen, R.id.timeLin) && !shown(screen, R.id.ifendLin));
	}

	@Test
	public void revealAheadCountsDownByHoursOrHundredths() {
		// Product 13's reveal is just under two hours ahead, so ThreeTime starts at 1 hour 59
		// minutes.
		ProductInfoActivity screen = detail("1", "13");
		assertTrue(shown(screen, R.id.timeLin) && shown(screen, R.id.threeTime) && !shown(screen, R.id.timeProInfo));
		assertTrue(text(screen, R.id.threeTime).startsWith("揭晓倒计时1 时 59 分"));
		// Product 14's reveal is under an hour ahead, so TimeProInfo runs instead, starting about
		// 29 minutes out.
		screen = detail("1", "14");
		assertTrue(shown(screen, R.id.timeProInfo) && !shown(screen, R.id.threeTime));
		ProductInfoActivity under = screen;
		waitFor(() -> text(under, R.id.timeProInfo).startsWith("揭晓倒计时 29 : "));
	}

	@Test
	public void countdownsEndOnTheWinner() {
		// 3,605,000 ms is one hour and five seconds, so m = 1 and the hour countdown is used.
		backend.setReveal("13", System.currentTimeMillis() + 3605000, "小明");
		ProductInfoActivity screen = detail("1", "13");
		// Frames between ticks stretch each second a little under Robolectric.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3700));
		waitFor(() -> "中奖 - 小明".equals(text(screen, R.id.threeTime)));
		// isShown also needs every ancestor visible, so the countdown must sit outside the now
		// hidden linOne and timeLin.
		assertTrue(screen.findViewById(R.id.threeTime).isShown() && shown(screen, R.id.ifendLin));
		assertTrue(!shown(screen, R.id.linOne) && !shown(screen, R.id.timeLin));
		// 2,500 ms ahead is under an hour, so TimeProInfo counts it down in real time.
		backend.setReveal("14", System.currentTimeMillis() + 2500, "小红");
		ProductInfoActivity under = detail("1", "14");
		waitFor(() -> "中奖 - 小红".equals(text(under, R.id.timeProInfo)));
		assertTrue(shown(under, R.id.ifendLin) && under.findViewById(R.id.timeProInfo).isShown());
	}

	@Test
	public void revealedShowsWinnerAndHonourSlotsByTermOrProduct() {
		// whereId "0" looks up term 115, which is already revealed.
		ProductInfoActivity screen = detail("0", "115");
		assertTrue(!shown(screen, R.id.linOne) && shown(screen, R.id.ifendLin));
		assertEquals("中奖者：夺宝小王", text(screen, R.id.winTV));
		ListAdapter honours = ((ListView) screen.findViewById(R.id.honorList)).getAdapter();
		assertEquals("第一个参与", text(row(honours, 0), R.id.joinTV));
		assertEquals("最后一个参与", text(row(honours, 1), R.id.joinTV));
		assertEquals("参与12人次", text(row(honours, 2), R.id.joinTV));
		honours = ((ListView) detail("1", "2").findViewById(R.id.honorList)).getAdapter();
		// Product 2 is still open, so its second honour slot is unclaimed.
		assertEquals("包尾", text(row(honours, 1), R.id.typeTV));
		assertEquals("虚位以待", text(row(honours, 1), R.id.nameTV));
	}

	@Test
	public void picturesButtonOpensPicturesThatDownload() {
		ProductInfoActivity screen = detail("1", "3");
		screen.findViewById(R.id.imgBtn).performClick();
		Intent pictures = next(screen);
		// The pictures screen gets the detail object itself; product 3 has two picture URLs.
		assertEquals(2, ((ProDetailsInfo) pictures.getSerializableExtra("prodetInfo")).getPicUrl().size());
		ImageActivity images = Robolectric.buildActivity(ImageActivity.class, pictures).setup().get();
		ListAdapter rows = ((ListView) images.findViewById(R.id.imgList)).getAdapter();
		assertEquals(2, rows.getCount());
		ImageView first = (ImageView) row(rows, 0);
		// The picture arrives asynchronously, so the test waits for the drawable.
		waitFor(() -> first.getDrawable() != null);
	}
}
