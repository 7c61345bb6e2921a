package com.quavivik.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavivik.stub.NewsServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Brings up the server stand-in for a test class, resets its store before each test, and waits for tasks. */
public abstract class ServerTestBase {

	@BeforeClass
	public static void startServer() throws Exception {
		NewsServer.start();
	}

	@Before
	public void resetServer() throws Exception {
		NewsServer.get().reset();
	}

	static NewsServer server() {
		return NewsServer.get();
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (background tasks run on their own threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline makes a condition that never holds fail with an assertion instead of
		// hanging the run.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first runs callbacks posted by background tasks, and the short sleep gives
			// those threads time between checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static void networkDown() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app sees "offline".
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
