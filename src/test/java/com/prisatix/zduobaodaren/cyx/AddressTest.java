/*
 * Drives the address list and the address form together. A logged-in member's list starts with one
 * row, and each form is built from the intent the list actually started, so the extras the list
 * sends are what the form sees. Adding, editing and deleting are each confirmed by waiting for the
 * list rows to change.
 */
package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Virtual addresses added and edited with their default flag, shown in the list. */
public class AddressTest extends AppTestBase {

	/**
	 * Sets both fields, then taps confirm; the form checks its fields only on that tap.
	 */
	static void submit(VirAddrActivity screen, String phone, String qq) {
		((EditText) screen.findViewById(R.id.phoneET)).setText(phone);
		((EditText) screen.findViewById(R.id.qqET)).setText(qq);
		screen.findViewById(R.id.sureBtn).performClick();
	}

	@Test
	public void addThenEditShowInTheListWithDefaultFlag() {
		login();
		ActivityController<Center_FuncFiveActivity> controller = Robolectric
				.buildActivity(Center_FuncFiveActivity.class).setup();
		Center_FuncFiveActivity list = controller.get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// One address already exists for member 1 before anything is added.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		list.findViewById(R.id.addBtn).performClick();
		VirAddrActivity add = Robolectric.buildActivity(VirAddrActivity.class, next(list)).setup().get();
		assertEquals("添加地址", text(add, R.id.titleTV));
		submit(add, "", "");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// A QQ of a single space still fails, so whitespace counts as empty.
		submit(add, "13911112222", " ");
		assertEquals("请输入qq号", ShadowToast.getTextOfLatestToast());
		((CheckBox) add.findViewById(R.id.checkBox)).setChecked(true);
		submit(add, "13911112222", "20002");
		waitFor(add::isFinishing);
		// The test relies on pausing and resuming the list screen to make its rows refresh after
		// the form closes.
		controller.pause().resume();
		waitFor(() -> rows.getAdapter().getCount() == 2);
		assertEquals("手机：13800000000  QQ：10001", rows.getAdapter().getItem(0));
		assertEquals("手机：13911112222  QQ：20002  [默认]", rows.getAdapter().getItem(1));

		// Row 1 is the address just added, so the form opens in edit mode with its default box
		// already ticked.
		rows.performItemClick(null, 1, 1);
		VirAddrActivity edit = Robolectric.buildActivity(VirAddrActivity.class, next(list)).setup().get();
		assertEquals("编辑地址", text(edit, R.id.titleTV));
		CheckBox isDefault = (CheckBox) edit.findViewById(R.id.checkBox);
		assertTrue(isDefault.isChecked());
		isDefault.setChecked(false);
		submit(edit, "13911112222", "30003");
		waitFor(edit::isFinishing);
		controller.pause().resume();
		waitFor(() -> "手机：13911112222  QQ：30003".equals(rows.getAdapter().getItem(1)));
		rows.performItemClick(null, 0, 0);
		VirAddrActivity delete = Robolectric.buildActivity(VirAddrActivity.class, next(list)).setup().get();
		delete.findViewById(R.id.deleteBtn).performClick();
		// Delete finishes the form at once, without waiting for the reply; only the list waits for
		// the row to go.
		assertTrue(delete.isFinishing());
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("手机：13911112222  QQ：30003", rows.getAdapter().getItem(0));
	}
}
