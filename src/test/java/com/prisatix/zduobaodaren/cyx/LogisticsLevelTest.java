/*
 * Covers the prize logistics list and the member level screen. The logistics screen pages in fives
 * for the logged-in member; it is driven by pull and checked through its winfoList and wLogAdapter
 * fields. The level screen is built from a MemberInfo parsed from JSON and passed as the "memInfo"
 * extra.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prisatix.eneity.MemberInfo;
import com.prisatix.pub.ConstantsPub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Prize logistics pages, member level. */
public class LogisticsLevelTest extends AppTestBase {

	@Test
	public void logisticsPagesAndPullDownReloads() throws Exception {
		login();
		WLogisticsActivity screen = open(WLogisticsActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.wlogList);
		// First page: 5 entries, and the first row's text includes the order number.
		waitFor(() -> screen.winfoList.size() == 5);
		assertTrue(text(row(screen.wLogAdapter, 0), R.id.infoTV).contains("订单号：NO20261201"));
		pull(list, false);
		// The second page holds the last 2 entries.
		waitFor(() -> screen.winfoList.size() == 7);
		pull(list, false);
		// A third pull finds no more, and the count stays at 7.
		assertEquals(7, screen.winfoList.size());
		pull(list, true);
		list.getRefreshableView().scrollListBy(200); // scrolled while it reloads
		waitFor(() -> screen.winfoList.size() == 5);
	}

	@Test
	public void failedLoadEndsLoadingShowsAnErrorAndRetriesThePage() throws Exception {
		login();
		WLogisticsActivity screen = open(WLogisticsActivity.class);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.wlogList);
		waitFor(() -> screen.winfoList.size() == 5);
		server(false);
		pull(list, false);
		waitForToast("网络异常");
		assertFalse(list.isRefreshing() || ShadowDialog.getLatestDialog().isShowing());
		server(true);
		// The retry asks for the same page that failed, which brings the count to 7.
		pull(list, false);
		waitFor(() -> screen.winfoList.size() == 7);
	}

	@Test
	public void levelShowsNicknameTitleAndExperience() {
		// The keys match MemberInfo's Gson field names; Head_url is left empty.
		MemberInfo member = ConstantsPub.gson.fromJson(
				"{\"Nickname\":\"小王\",\"LV\":\"7\",\"Cmoney\":\"350\",\"Head_url\":\"\"}", MemberInfo.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLvActivity.class).putExtra("memInfo", member);
		MyLvActivity screen = Robolectric.buildActivity(MyLvActivity.class, intent).setup().get();
		assertEquals("小王", text(screen, R.id.nickTV));
		// Level "7" is shown as a title rather than a number, and Cmoney is shown as experience.
		assertEquals("等级：夺宝达人", text(screen, R.id.lvTV));
		assertEquals("经验值：350", text(screen, R.id.numsTV));
	}
}
