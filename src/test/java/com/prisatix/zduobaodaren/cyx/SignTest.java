/*
 * Drives SignActivity and the credit record and exchange screens it opens, against the seeded
 * Backend. The demo member starts with 1200 credit, 5 coins and a 3-day streak last signed
 * yesterday, and tasks 1, 2 and 3 have states 1, 0 and 2. Each test waits for the credit text to
 * load, clicks, then waits for the reply to appear as text, a toast or a started Intent.
 * backend.member is read directly to check what the server kept.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign days, credit and coins, tasks, credit records and exchange. */
public class SignTest extends AppTestBase {

	/**
	 * Gives the drawable resource id the view's background was created from, via Robolectric's
	 * shadow, so day images are compared by id.
	 */
	static int background(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Blocks until numsTV shows the given credit, that is, until the loaded credit has been
	 * applied to the screen.
	 */
	static SignActivity signScreen(String credit) {
		SignActivity screen = open(SignActivity.class);
		waitFor(() -> credit.equals(text(screen, R.id.numsTV)));
		return screen;
	}

	@Test
	public void showsCreditCoinsAndDaysThenSignsOncePerDay() {
		login();
		SignActivity screen = signScreen("1200");
		// 1200 credit at 1000:1 gives 1 coin.
		assertTrue(text(screen, R.id.moneyTV).startsWith("= 1 个夺宝币"));
		// These backgrounds follow the streak of 3. Signing raises it to min(3 + 1, 7) = 4, which
		// switches img4 and text4 below.
		assertEquals(R.drawable.sign_img3, background(screen, R.id.img3));
		assertEquals(R.drawable.sign_img4, background(screen, R.id.img4));
		assertEquals(R.drawable.sign_img6, background(screen, R.id.text4));
		screen.findViewById(R.id.signLin).performClick();
		// Signing adds 10 credit: 1200 becomes 1210.
		waitFor(() -> "1210".equals(text(screen, R.id.numsTV)));
		assertEquals(R.drawable.sign_img3, background(screen, R.id.img4));
		assertEquals(R.drawable.sign_img5, background(screen, R.id.text4));
		// A second click the same day gets the backend's already-signed failure as a toast.
		screen.findViewById(R.id.signLin).performClick();
		waitForToast("今天已经签到过了");
	}

	@Test
	public void withoutMemberTheServerMessageShows() {
		// Without login() the requests carry no matching Account_id, so the backend's 请先登录 message
		// is toasted.
		open(SignActivity.class);
		waitForToast("请先登录");
	}

	@Test
	public void doneTaskRewardIsTakenOnceAndListRefreshes() {
		login();
		SignActivity screen = signScreen("1200");
		ListView tasks = (ListView) screen.findViewById(R.id.taskList);
		waitFor(() -> tasks.getAdapter() != null);
		// Task 1 is done but unclaimed (领取), task 2 is not done (未完成), and task 3 is already
		// claimed, so its button is disabled.
		Button take = (Button) row(tasks.getAdapter(), 0).findViewById(R.id.receiveBtn);
		assertEquals("领取", take.getText().toString());
		assertEquals("未完成", ((Button) row(tasks.getAdapter(), 1).findViewById(R.id.receiveBtn)).getText().toString());
		assertTrue(!row(tasks.getAdapter(), 2).findViewById(R.id.receiveBtn).isEnabled());
		take.performClick();
		waitForToast("奖励已领取成功");
		waitFor(() -> "已领取".equals(((Button) row(tasks.getAdapter(), 0).findViewById(R.id.receiveBtn)).getText()
				.toString()));
		// Task 1's award of 200 on top of 1200.
		assertEquals(1400, backend.member.get("Credit"));
		// Task 1 is now in State 2, so claiming it again must toast the backend's already-claimed
		// message.
		SignActivity.taskReceive("1");
		waitForToast("奖励已领取");
	}

	@Test
	public void recordButtonOpensRecordsOfWhatHappened() {
		login();
		SignActivity screen = signScreen("1200");
		screen.findViewById(R.id.signLin).performClick();
		waitFor(() -> "1210".equals(text(screen, R.id.numsTV)));
		screen.findViewById(R.id.recodeBtn).performClick();
		CFSeven_CreditActivity records = Robolectric.buildActivity(CFSeven_CreditActivity.class, next(screen))
				.setup().get();
		ListView list = (ListView) records.findViewById(R.id.list);
		// Two records: the seeded task reward and the new 签到 +10, which credit() inserts at the
		// front.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertTrue(((String) list.getAdapter().getItem(0)).endsWith("签到  +10"));
	}

	@Test
	public void exchangeAtThousandLowersCreditAndBelowToasts() {
		login();
		SignActivity screen = signScreen("1200");
		screen.findViewById(R.id.rechBtn).performClick();
		CFSeven_ChangeActivity change = Robolectric.buildActivity(CFSeven_ChangeActivity.class, next(screen))
				.setup().get();
		assertEquals("可兑换 1 个夺宝币(1000:1)", text(change, R.id.moneyTV));
		change.findViewById(R.id.sureBtn).performClick();
		assertTrue(change.isFinishing());
		// Exchanging 1000 leaves 1200 - 1000 = 200 credit and raises coins from 5 to 6.
		waitFor(() -> "200".equals(text(screen, R.id.numsTV)));
		assertEquals(6, backend.member.get("Qmoney"));
		// With 200 credit, below 1000, the click only toasts 积分不足 and starts no exchange screen,
		// so next gives null.
		screen.findViewById(R.id.rechBtn).performClick();
		waitForToast("积分不足");
		assertEquals(null, next(screen));
	}
}
