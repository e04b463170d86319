/*
 * Fills the login form through fill and reads the outcome from toasts, the screen's finishing
 * state and the stored memberId. The cart check puts items into the backend's cart map for member
 * 1 before opening the cart screen.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.prisatix.help.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Login stores the member, the cart lists the member's products. */
public class LoginCartTest extends AppTestBase {

	static void fill(Center_LoginActivity screen, String account, String password) {
		((EditText) screen.findViewById(R.id.accountET)).setText(account);
		((EditText) screen.findViewById(R.id.passwordET)).setText(password);
		screen.findViewById(R.id.loginBtn).performClick();
	}

	@Test
	public void loginChecksFieldsShowsServerMessageAndStoresMember() {
		Center_LoginActivity screen = open(Center_LoginActivity.class);
		fill(screen, "", "123456");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		// A password of one space is refused like an empty one.
		fill(screen, "demo", " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		fill(screen, "demo", "wrong");
		waitForToast("账号或密码错误");
		// A wrong password keeps the screen open and shows the server's message.
		assertFalse(screen.isFinishing());
		fill(screen, "demo", "123456");
		waitFor(screen::isFinishing);
		// Success stores the member id under the same key that login() writes.
		assertEquals("1", SharePreferenceUtil.getFromSP(screen, "memberId"));
	}

	@Test
	public void cartListsProductsWithCounts() {
		login();
		backend.cart.put("3", 2);
		backend.cart.put("1", 1);
		ListView list = (ListView) open(Center_CartActivity.class).findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Each row is the product name followed by its count; product "3" is expected first and
		// "1" second.
		assertEquals("蓝牙耳机  ×2", list.getAdapter().getItem(0));
		assertTrue(((String) list.getAdapter().getItem(1)).startsWith("手机"));
	}
}
