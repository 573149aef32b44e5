/*
 * Covers the way in and the settings. SplashScreen leads to MainScreenActivity on the saved
 * server, and with no network it shows a toast and finishes. The main screen keeps its pager and
 * action-bar navigation in step, and its menu opens History and ServerActivity. ServerActivity
 * saves the server on Done, saves the voice switch at once, and saves nothing when Home is
 * pressed.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.activities.ServerActivity;
import com.evrano.android.activities.SplashScreen;
import com.evrano.android.api.builders.EvraNoUrlBuilder;
import com.evrano.android.fragments.HistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch, main screen and Settings. */
public class LaunchTest extends AppTestBase {

	@Test
	public void splashOpensMainScreenOnTheSavedServer() {
		MainScreenActivity main = launchApp().get();
		// A first launch passes "firstOpenFlag" and sets the home_first_launch preference to true.
		assertEquals("firstOpenFlag", main.getIntent().getStringExtra("flag"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("home_first_launch", false));
		// The splash copies the server saved by AppTestBase's @Before into the static base URL.
		assertEquals(server.baseUrl(), EvraNoUrlBuilder.urlBase);
		assertEquals(1, main.mPager.getCurrentItem());
	}

	@Test
	public void splashWithoutNetworkShutsDown() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes the splash take its no-connection path.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No internet connection.  Shutting down.", ShadowToast.getTextOfLatestToast());
		// The toast shows first; the activity finishes only after a further 2.1 s of looper time,
		// and it starts no activity.
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void mainScreenPagesNavigationAndMenu() {
		MainScreenActivity main = launchApp().get();
		assertEquals(3, main.mPager.getAdapter().getCount());
		assertEquals(3, main.mActionBar.getNavigationItemCount());
		TextView page = main.getWindow().getDecorView().findViewById(R.id.navigation_title);
		assertEquals("Voice", page.getText().toString());
		// Luminance above 0.3 means light text, which stays readable on the dark action bar.
		assertTrue("light on the dark bar", Color.luminance(page.getCurrentTextColor()) > 0.3f);
		main.onNavigationItemSelected(2, 2);
		// Selecting a navigation item moves the pager, and moving the pager updates the navigation
		// selection, so the two stay in sync both ways.
		assertEquals(2, main.mPager.getCurrentItem());
		main.mPager.setCurrentItem(0);
		assertEquals(0, main.mActionBar.getSelectedNavigationIndex());

		shadowOf(main).clickMenuItem(R.id.menu_history);
		// Runs the fragment transaction so the container holds HistoryFragment when it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) instanceof HistoryFragment);

		shadowOf(main).clickMenuItem(R.id.action_settings);
		assertEquals(ServerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsDoneSavesServerHomeLeavesItAndSwitchSavesAtOnce() {
		Context app = RuntimeEnvironment.getApplication();
		EvraNoUrlBuilder.urlBase = server.baseUrl();
		ServerActivity settings = Robolectric.buildActivity(ServerActivity.class).setup().get();
		EditText field = settings.findViewById(R.id.server_api_text_field);
		// The field opens pre-filled with the current static base URL.
		assertEquals(server.baseUrl(), field.getText().toString());
		field.setText("http://localhost:9 ");
		((Switch) settings.findViewById(R.id.voice_toggle)).setChecked(false);
		// The voice switch writes its setting at once, before Done is pressed.
		assertFalse(Util.isTextToVoiceService(app));
		settings.customNav.findViewById(R.id.help_done).performClick();
		assertTrue(settings.isFinishing());
		// Done trims the trailing space and writes the value to both the saved setting and the
		// static base URL.
		assertEquals("http://localhost:9", Util.getBaseServer(app));
		assertEquals("http://localhost:9", EvraNoUrlBuilder.urlBase);

		ServerActivity again = Robolectric.buildActivity(ServerActivity.class).setup().get();
		((EditText) again.findViewById(R.id.server_api_text_field)).setText("http://unsaved");
		// Home finishes the screen without saving the edited text, so the setting keeps the
		// earlier value.
		again.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		assertTrue(again.isFinishing());
		assertEquals("http://localhost:9", Util.getBaseServer(app));
	}
}
