package com.prisatix.zduobaodaren.cyx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.prisatix.backend.Backend;
import com.prisatix.help.SharePreferenceUtil;
import com.prisatix.pub.ConstantsPub;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the backend stand-in, seeded anew, before each test; helpers for screens and replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = Backend.start();
		server(true);
	}

	/** Points the app at the backend, or at a path that it doesn't serve, where each request fails. */
	static void server(boolean up) {
		ConstantsPub.SERVERURL = ConstantsPub.SERVERURLBACK + (up ? "json/" : "down/");
	}

	static void login() {
		SharePreferenceUtil.saveToSP(RuntimeEnvironment.getApplication(), "memberId", "1");
	}

	static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, as replies arrive from other threads. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not reached");
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Pulls a pull-to-refresh list down (reload) or up (next page), as a finger would. */
	@SuppressWarnings("unchecked")
	static void pull(PullToRefreshBase<ListView> list, boolean down) throws Exception {
		java.lang.reflect.Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener =
				(PullToRefreshBase.OnRefreshListener2<ListView>) field.get(list);
		list.setRefreshing(false);
		if (down) {
			listener.onPullDownToRefresh(list);
		} else {
			listener.onPullUpToRefresh(list);
		}
	}

	static View row(Adapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	/** Puts a view on a screen's window, where its posted ticks run. */
	static <V extends View> V attach(Activity host, V view) {
		host.addContentView(view, new ViewGroup.LayoutParams(-2, -2));
		return view;
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every text shown in a view tree, one per line. */
	static String texts(View view) {
		if (view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}
