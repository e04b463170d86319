/*
 * Checks the home screen's product list and its entry buttons. Each tap is judged by the intent it
 * starts, read with next, and the member-only entries are tried both before and after login. Cart
 * adds go through the static joinCart of several screens and are checked in the backend's cart
 * map.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prisatix.eneity.MemberInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home lists products, adds to the cart and opens every screen. */
public class HomeTest extends AppTestBase {

	/**
	 * Returns the started screen's short class name, which begins with a dot because it sits in
	 * the app's own package.
	 */
	static String opened(MainNewActivity home, int button) {
		home.findViewById(button).performClick();
		return next(home).getComponent().getShortClassName();
	}

	@Test
	public void productsLoadAndAddAreaAddsToCartAfterLogin() {
		MainNewActivity home = open(MainNewActivity.class);
		ListAdapter products = ((ListView) home.findViewById(R.id.proList)).getAdapter();
		waitFor(() -> products.getCount() == 10);
		View first = row(products, 0);
		assertEquals("手机", text(first, R.id.titleTV));
		first.findViewById(R.id.addLin).performClick();
		assertEquals(".Center_LoginActivity", next(home).getComponent().getShortClassName());
		login();
		first.findViewById(R.id.addLin).performClick();
		waitForToast("已成功加入购物车");
		assertEquals(Integer.valueOf(1), backend.cart.get("1"));
		// The static joinCart of three screens all reach the same cart, so two adds of product "2"
		// leave a count of 2.
		FragmentProduct.joinCart("2");
		Center_FuncOneActivity.joinCart("2");
		waitFor(() -> Integer.valueOf(2).equals(backend.cart.get("2")));
		// With no products left, the add shows the server's message.
		backend.products.clear();
		MainNewActivity.joinCart("3");
		waitForToast("商品不存在");
	}

	@Test
	public void entriesOpenTheirScreensAndMemberOnesNeedLogin() {
		MainNewActivity home = open(MainNewActivity.class);
		home.findViewById(R.id.typeBtn).performClick();
		assertEquals("0", next(home).getStringExtra("whereId"));
		// An empty search field is refused with a toast.
		home.findViewById(R.id.searchBtn).performClick();
		assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.searchET)).setText("耳机");
		home.findViewById(R.id.searchBtn).performClick();
		Intent search = next(home);
		assertEquals("2", search.getStringExtra("whereId"));
		assertEquals("耳机", search.getStringExtra("content"));
		assertEquals(".Center_LoginActivity", opened(home, R.id.signBtn));
		assertEquals(".Center_LoginActivity", opened(home, R.id.lvBtn));
		login();
		assertEquals(".SignActivity", opened(home, R.id.signBtn));
		assertEquals(".WLogisticsActivity", opened(home, R.id.wlogBtn));
		assertEquals(".Center_FuncFiveActivity", opened(home, R.id.addrBtn));
		home.findViewById(R.id.lvBtn).performClick();
		Intent[] level = new Intent[1];
		// The level screen opens only after the member reply, so the intent is caught inside the
		// wait; the one-cell array lets the lambda keep it, since next consumes it.
		waitFor(() -> (level[0] = next(home)) != null);
		MemberInfo member = (MemberInfo) level[0].getSerializableExtra("memInfo");
		assertEquals("夺宝小王", member.getNickname());
		assertEquals("3", member.getLV());
	}
}
