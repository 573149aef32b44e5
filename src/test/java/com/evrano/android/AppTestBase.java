package com.evrano.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.activities.SplashScreen;
import com.evrano.stub.EvraNoServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in and points the app at it through the saved server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static EvraNoServerStub server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 takes any free port; baseUrl reports the one actually bound.
		server = EvraNoServerStub.start(0, "stubs/keytags.json");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		Util.saveBaseServer(RuntimeEnvironment.getApplication(), server.baseUrl());
	}

	/** Starts another server stand-in over the given keytags JSON and points the app at it. */
	protected static EvraNoServerStub serveKeytags(String json) throws IOException {
		Path data = Files.createTempFile("keytags", ".json");
		Files.writeString(data, json);
		EvraNoServerStub other = EvraNoServerStub.start(0, data.toString());
		Util.saveBaseServer(RuntimeEnvironment.getApplication(), other.baseUrl());
		return other;
	}

	/** Runs the main looper until the condition holds; background tasks run on real threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Results posted back to the main looper run only when it is idled, so a UI condition
			// would never turn true without this.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition fails, so the last pass still gets
			// one look.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Launches SplashScreen and follows it to the main screen it starts. */
	protected static ActivityController<MainScreenActivity> launchApp() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Same 2.1 s advance and wait as in AppStart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Removes the intent from the queue; a second call would return null.
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainScreenActivity.class, next).setup();
	}
}
