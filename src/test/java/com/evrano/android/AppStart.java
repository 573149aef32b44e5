/*
 * Launches the app from SplashScreen and prints each screen it reaches instead of asserting. It
 * prints the splash progress before and after the splash delay, then the base URL the app settled
 * on. It then prints each navigation page's name with the class the pager builds for it, and
 * finally the rows the page-2 search returns for "shop". It calls AppTestBase.waitUntil statically
 * but does not extend that class, so none of its server start-up or @Before setting runs here.
 */
package com.evrano.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.activities.SplashScreen;
import com.evrano.android.api.builders.EvraNoUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app from SplashScreen under Robolectric (the app's host here) and prints the screens
 * it reaches; the server stand-in must run on the dev server's port (see README). Not part of the
 * test suite: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ProgressBar bar = splash.findViewById(R.id.splash_pb);
		System.out.println("SplashScreen: progress " + bar.getProgress() + "/" + bar.getMax());
		// Advances the paused main looper's clock by 2.1 s so the splash's delayed messages run;
		// work on real threads may still be pending, so the next line polls until an activity has
		// been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		AppTestBase.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		System.out.println("SplashScreen: progress " + bar.getProgress() + "/" + bar.getMax() + ", server "
				+ EvraNoUrlBuilder.urlBase);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The intent SplashScreen started is passed on, so MainScreenActivity sees the same
		// extras, including "flag".
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
		System.out.println("MainScreenActivity (flag " + next.getStringExtra("flag") + "): pages");
		// Indexes R.array.listValues with the same i as the navigation items, so that array needs
		// at least as many entries as there are pages.
		for (int i = 0; i < main.mActionBar.getNavigationItemCount(); i++) {
			System.out.println("  " + i + " " + main.getResources().getStringArray(R.array.listValues)[i] + " "
					+ main.mPager.getAdapter().instantiateItem(main.mPager, i).getClass().getSimpleName());
		}
		System.out.println("  showing page " + main.mPager.getCurrentItem());
		// Moves to page 2, as LaunchTest shows, so the keyword field and result list below belong
		// to that page.
		main.onNavigationItemSelected(2, 2);
		TextView field = main.findViewById(R.id.new_text_keyword);
		field.setText("shop");
		// IME_ACTION_GO starts the search; the adapter stays null until its result arrives, hence
		// the wait.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		ListView list = main.findViewById(R.id.new_text_auto_list);
		AppTestBase.waitUntil(() -> list.getAdapter() != null);
		System.out.println("Type page, \"shop\" + GO:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing null as convertView builds a fresh row for each index rather than reusing
			// one.
			android.view.View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.custom_auto_txt)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.custom_auto_txt_domain)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.custom_auto_txt_address)).getText());
		}
	}
}
