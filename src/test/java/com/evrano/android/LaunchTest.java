package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.api.builders.EvraNoUrlBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashOpensMainScreenOnTheSavedServer() {
		MainScreenActivity main = launchApp().get();
		assertEquals("firstOpenFlag", main.getIntent().getStringExtra("flag"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("home_first_launch", false));
		assertEquals(server.baseUrl(), EvraNoUrlBuilder.urlBase);
		assertEquals(1, main.mPager.getCurrentItem());
	}
}
