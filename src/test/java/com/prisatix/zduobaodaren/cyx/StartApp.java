package com.prisatix.zduobaodaren.cyx;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;

/**
 * Not a test: the README's start command. Starts the backend stand-in, opens the launcher screen
 * MainNewActivity in Robolectric and prints what its screen shows once the products have loaded.
 */
public class StartApp extends AppTestBase {
	@Test
	public void run() {
		MainNewActivity home = open(MainNewActivity.class);
		ListAdapter products = ((ListView) home.findViewById(R.id.proList)).getAdapter();
		waitFor(() -> products.getCount() > 0);
		StringBuilder screen = new StringBuilder("==== MainNewActivity ====\n");
		screen.append(texts(home.getWindow().getDecorView()));
		for (int i = 0; i < products.getCount(); i++) {
			screen.append("---- product ").append(i + 1).append(" ----\n").append(texts(row(products, i)));
		}
		System.out.println(screen);
	}
}
