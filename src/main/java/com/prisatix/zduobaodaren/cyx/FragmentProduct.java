package com.prisatix.zduobaodaren.cyx;

/**
 * Product rows shown with H_ProAdapter's where 1 add to the cart through the home screen.
 */
public class FragmentProduct {
	public static void joinCart(String proId) {
		MainNewActivity.joinCart(proId);
	}
}
