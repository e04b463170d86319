/*
 * Exercises H_GoodsTypeActivity in its three modes, chosen by whereId: "0" lists the categories
 * and loads the first one, "1" loads one typeId, and "2" searches by content. Results are read
 * from the screen's static pInfoList and h_ProAdapter, so each check waits until the list reaches
 * the expected size. Paging is driven with pull, and server(false) makes requests fail so that
 * recovery can be tested.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse by category, type list, search, paging, product rows and the cart. */
public class GoodsTypeTest extends AppTestBase {

	/**
	 * Reads the static list, so it reflects whichever screen loaded last.
	 */
	static String firstName() {
		return H_GoodsTypeActivity.pInfoList.get(0).getProductName();
	}

	@Test
	public void categoriesLoadFirstIsSelectedAndTappingAnotherReloads() {
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "0");
		ListView titles = (ListView) screen.findViewById(R.id.titleList);
		// A first page holds 10 products, and the category list holds 3 titles.
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
		assertEquals(3, titles.getAdapter().getCount());
		assertEquals("手机", firstName());
		// Tapping the second title replaces the list with that category's 3 products rather than
		// adding them.
		titles.performItemClick(null, 1, 1);
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 3);
		assertEquals("笔记本电脑 1号", firstName());
	}

	@Test
	public void oneTypeAndSearchByName() {
		open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "3");
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 2);
		assertEquals("电饭煲 1号", firstName());
		// Search matches by name: three products contain "笔记本".
		open(H_GoodsTypeActivity.class, "whereId", "2", "content", "笔记本");
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 3);
	}

	@Test
	public void pullUpLoadsNextPageUntilShortAndPullDownReloads() throws Exception {
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "1");
		PullToRefreshListView goods = (PullToRefreshListView) screen.findViewById(R.id.goodsList);
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
		// Type 1 has 12 products, so the second page brings only 2.
		pull(goods, false);
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 12);
		// A page past the end adds nothing but still stops the refresh spinner.
		pull(goods, false);
		waitFor(() -> !goods.isRefreshing());
		assertEquals(12, H_GoodsTypeActivity.pInfoList.size());
		pull(goods, true);
		goods.getRefreshableView().scrollListBy(200); // scrolled while it reloads
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
	}

	@Test
	public void failedPageEndsLoadingShowsAnErrorAndIsAskedAgain() throws Exception {
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "1");
		PullToRefreshListView goods = (PullToRefreshListView) screen.findViewById(R.id.goodsList);
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
		server(false);
		pull(goods, false);
		waitForToast("网络异常");
		// A failure must clear both the spinner and the progress dialog.
		assertFalse(goods.isRefreshing() || ShadowDialog.getLatestDialog().isShowing());
		server(true);
		// The failed pull must not move the page on, since the retry still gets the 2 remaining
		// products.
		pull(goods, false);
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 12);
	}

	@Test
	public void emptyCategoryListLeavesTheScreenEmpty() {
		// With no categories at all, the title list still gets an adapter, just with no rows.
		backend.types.clear();
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "0");
		ListView titles = (ListView) screen.findViewById(R.id.titleList);
		waitFor(() -> titles.getAdapter() != null);
		assertEquals(0, titles.getAdapter().getCount());
	}

	@Test
	public void cartIconAddsWithToastAndBadgeAndCartBarOpensCart() {
		login();
		// One item already in the cart makes the badge read 1 before any tap.
		backend.cart.put("5", 1);
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "1");
		waitFor(() -> "1".equals(text(screen, R.id.numsTV)));
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
		// Builds a fresh row view from the static adapter; row 0 is product "1", and adding it
		// bumps the badge to 2.
		row(H_GoodsTypeActivity.h_ProAdapter, 0).findViewById(R.id.cartImg).performClick();
		waitForToast("已成功加入购物车");
		assertEquals("2", text(screen, R.id.numsTV));
		assertEquals(Integer.valueOf(1), backend.cart.get("1"));
		screen.findViewById(R.id.cartLin).performClick();
		assertEquals(Center_CartActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void infoAreaOpensDetailAndWithoutMemberBothOpenLogin() {
		H_GoodsTypeActivity screen = open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "1");
		waitFor(() -> H_GoodsTypeActivity.pInfoList.size() == 10);
		View row = row(H_GoodsTypeActivity.h_ProAdapter, 1);
		// Without a member id, both taps go to login and neither shows a toast.
		row.findViewById(R.id.cartImg).performClick();
		row.findViewById(R.id.infoRel).performClick();
		assertEquals(Center_LoginActivity.class.getName(), next(screen).getComponent().getClassName());
		// next hands out started intents in order, so this reads the second one.
		assertEquals(Center_LoginActivity.class.getName(), next(screen).getComponent().getClassName());
		assertNull(ShadowToast.getTextOfLatestToast());
		login();
		row.findViewById(R.id.infoRel).performClick();
		Intent detail = next(screen);
		assertEquals(ProductInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the list's whereId and, for row 1, product id "2".
		assertEquals("1", detail.getStringExtra("whereId"));
		assertEquals("2", detail.getStringExtra("p_pt_id"));
	}

	@Test
	public void joinCartRefusedShowsServerMessage() {
		open(H_GoodsTypeActivity.class, "whereId", "1", "typeId", "1");
		// Called statically with no member logged in; the toast is the server's refusal text.
		H_GoodsTypeActivity.joinCart("1");
		waitForToast("请先登录");
	}
}
