package com.prisatix.zduobaodaren.cyx;

/**
 * Join records add their product to the cart through the home screen.
 */
public class Center_FuncOneActivity {
	public static void joinCart(String proId) {
		MainNewActivity.joinCart(proId);
	}
}
