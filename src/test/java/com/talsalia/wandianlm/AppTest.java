/*
 * Base for the app tests. Before each test it stores PHONE as the saved login and starts a
 * BizServer. After each test it stops the server and nulls the static singletons. Helpers start
 * MainActivity, follow a click to the activity it launches, read TextViews and pump the main
 * looper while waiting.
 */
package com.talsalia.wandianlm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talsalia.wandianlm.activity.MainActivity;
import com.talsalia.wandianlm.entity.UserConfig;
import com.talsalia.wandianlm.fx.AccountFxInfo;

import bizserver.BizServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as it starts, with the stored login of PHONE and the business-server replacement running. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String PHONE = "13800138000";
	protected Application app;
	protected BizServer server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Written before any activity exists, so UserConfig.read in MainActivity.onCreate picks up
		// PHONE.
		app.getSharedPreferences("userconfig", 0).edit().putString("phone", PHONE).commit();
		server = BizServer.start();
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// Reflection clears the cached instances. Without this, a later test would see the login,
		// partner data and Picasso of an earlier one.
		reset(UserConfig.class, "instance");
		reset(AccountFxInfo.class, "instance");
		reset(Picasso.class, "singleton");
	}

	private static void reset(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	protected MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks view id of from and starts the activity that this asks for. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		// getNextStartedActivity hands back the next recorded start and removes it. The click must
		// start an activity, or the intent is null.
		Intent intent = next();
		// Passing the intent keeps its extras for the new activity.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	protected Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until done holds, as the network answers arrive. */
	protected static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each pass advances the main looper by 10 ms so posted callbacks run, then sleeps 10
			// ms so server and network threads progress. The whole wait gives up after 10 seconds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
