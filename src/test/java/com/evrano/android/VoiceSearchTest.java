/*
 * Tests the Voice page and the voice result screen by playing the speech recognizer through
 * Robolectric's ShadowSpeechRecognizer. A recognizer activity is registered, the page is tapped,
 * and the test fires ready, end, results and error callbacks and lets main-looper time pass.
 * Outcomes are read from the prompt text, image and timer on the Voice page, from toasts, from
 * started intents and from the fragment back stack. The spoken-to-keytag rules are checked
 * directly through a VoiceFragment subclass.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.activities.SplashScreen;
import com.evrano.android.adapters.ViewPagerAdapter;
import com.evrano.android.fragments.VoiceFragment;
import com.evrano.stub.EvraNoServerStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Voice search; the test is the device's speech recognizer, through Robolectric's shadow. */
public class VoiceSearchTest extends AppTestBase {

	@Test
	public void firstLaunchListensByItselfOnce() {
		installRecognizer();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// 2.1 s of main-looper time lets the splash screen's delayed start of the main screen run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The main screen is built from the intent the splash started, so it receives what the
		// splash passed on.
		ActivityController<MainScreenActivity> c = Robolectric.buildActivity(MainScreenActivity.class,
				shadowOf(splash).getNextStartedActivity()).create().start().postCreate(null).visible();
		// Listening has already begun before resume; after resume the latest recognizer is checked
		// again.
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer().getLastRecognizerIntent().getAction());
		MainScreenActivity main = c.resume().get();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer().getLastRecognizerIntent().getAction());
		assertEquals(View.VISIBLE, voiceView(main, R.id.voice_timer).getVisibility());
		// firstFlag is empty once this launch is over.
		assertEquals("", main.firstFlag);
	}

	@Test
	public void withoutRecognizerVoiceSearchIsNotAvailable() {
		launchApp();
		// With no recognizer registered, launching only toasts.
		assertEquals("Voice search not available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void spokenKeytagOpensVoiceResultThatRunsItsFirstAction() {
		MainScreenActivity main = launch();
		ShadowSpeechRecognizer r = tap(main);
		// A tap shows the listening prompt, the img2 drawable and the timer; end of speech then
		// switches the prompt.
		assertEquals("Listening…", prompt(main));
		assertEquals(R.drawable.img2, shadowOf(((ImageView) voiceView(main, R.id.voice_result_iv)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, voiceView(main, R.id.voice_timer).getVisibility());
		r.triggerOnEndOfSpeech();
		assertEquals("Processing…", prompt(main));
		// The words become pizza#shop.com, an exact keytag whose first action, a call, is started.
		say(r, "pizza hash shop dot com");
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The intent data has a space after "tel:", so the scheme-specific part is trimmed before
		// comparing.
		assertEquals("555-010-4477", call.getData().getSchemeSpecificPart().trim());
		// The result screen is pushed once onto the back stack and shows the keytag.
		assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals("pizza#shop.com", ((TextView) result(main).getView().findViewById(R.id.scan_result_keyword)).getText().toString());
	}

	@Test
	public void spokenDomainListsEveryKeytagUnderIt() {
		MainScreenActivity main = launch();
		// A bare domain lists every keytag under it: five for shop.com.
		say(tap(main), "hash shop dot com");
		ListView list = (ListView) result(main).getView().findViewById(R.id.scan_result_auto_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void spokenKeytagWithoutActionsIsListed() throws Exception {
		// a1 has no objects, so there is no action to run and its single match is listed.
		EvraNoServerStub mart = serveKeytags("[{\"id\":\"a1\",\"keytag\":\"bare#mart.com\",\"title\":\"Bare\",\"objects\":[]}]");
		try {
			MainScreenActivity main = launch();
			say(tap(main), "bare hash mart dot com");
			ListView list = (ListView) result(main).getView().findViewById(R.id.scan_result_auto_list);
			waitUntil(() -> list.getAdapter() != null);
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			mart.stop();
		}
	}

	@Test
	public void wordWithoutHashShowsInvalidKeyword() {
		MainScreenActivity main = launch();
		say(tap(main), "hello");
		// Words with no hash form are rejected, and no screen is pushed.
		assertEquals("Invalid keyword, please try again", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void errorAndTimeoutResetThePrompt() {
		MainScreenActivity main = launch();
		ShadowSpeechRecognizer first = tap(main);
		// An error resets the prompt. The next tap brings a different recognizer, and then 30 s of
		// looper time with no callback resets it again.
		first.triggerOnError(SpeechRecognizer.ERROR_CLIENT);
		assertReset(main);
		ShadowSpeechRecognizer second = tap(main);
		assertNotSame(first, second);
		assertNotNull(second.getLastRecognizerIntent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertReset(main);
	}

	@Test
	public void micOnVoiceResultScreenListensAtOnce() {
		MainScreenActivity main = launch();
		say(tap(main), "hash shop dot com");
		// The mic in the action bar pushes a VoiceFragment over the result screen, giving two
		// back-stack entries; it is already listening with its timer shown.
		main.mActionBar.getCustomView().findViewById(R.id.mic_image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(VoiceFragment.class, result(main).getClass());
		assertEquals(View.VISIBLE, result(main).getView().findViewById(R.id.voice_timer).getVisibility());
	}

	@Test
	public void spokenFormsBecomeKeytags() {
		Words w = new Words();
		assertEquals("pizza#shop.com", w.keytag("pizza hash shop dot com"));
		assertEquals("pizza#shop.com", w.keytag("pizza pound shop dot com"));
		assertEquals("pizza#shop.com", w.keytag("pizza hashtag shop dot com"));
		// With no hash word at all, the # goes after the first word.
		assertEquals("pizza#shop.com", w.keytag("pizza shop dot com"));
		assertEquals("pizza#shop.co.uk", w.keytag("pizza hash shop dot co dot uk"));
		// The zero in "c0m" is read as o.
		assertEquals("pizza#shop.com", w.keytag("pizza hash shop dot c0m"));
		// A leading "hash" already joined by # stays a word of the name.
		assertEquals("hash#shop.com", w.keytag("hash#shop dot com"));
		// The space after the dot is dropped.
		assertEquals("pizza#shop.com", w.keytag("pizza#shop. com"));
		assertEquals("menu#shop.org", w.keytag("menu#shop.org"));
		assertEquals("pizza#shop.net", w.keytag("pizza hash shop dot net"));
		// Every "dot" becomes a dot, so extra levels keep their order.
		assertEquals("pizza#shop.news.com", w.keytag("pizza hash shop dot news dot com"));
	}

	/** Reaches BaseFragment's protected spoken-form rules. */
	private static class Words extends VoiceFragment {
		String keytag(String spoken) {
			// The two calls run in this order, resultedString then formattedResult, to turn spoken
			// words into the keytags asserted above.
			return formattedResult(resultedString(spoken));
		}
	}

	private static MainScreenActivity launch() {
		installRecognizer();
		return launchApp().get();
	}

	private static void installRecognizer() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// Registering a match for ACTION_RECOGNIZE_SPEECH makes the package manager report a
		// recognizer; without it the launch toasts that voice search is not available.
		info.activityInfo.packageName = "com.google.android.voicesearch";
		info.activityInfo.name = "RecognitionActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), info);
	}

	private static ShadowSpeechRecognizer recognizer() {
		// The latest recognizer is read on each use, since a tap after an error gets a new one.
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	private static VoiceFragment voice(MainScreenActivity main) {
		return (VoiceFragment) ((ViewPagerAdapter) main.mPager.getAdapter()).getItem(1);
	}

	private static View voiceView(MainScreenActivity main, int id) {
		return voice(main).getView().findViewById(id);
	}

	private static String prompt(MainScreenActivity main) {
		return ((TextView) voiceView(main, R.id.voice_result_tv)).getText().toString();
	}

	private static Fragment result(MainScreenActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
	}

	/** Taps the Voice page; the recognizer that starts listening says it is ready. */
	private static ShadowSpeechRecognizer tap(MainScreenActivity main) {
		voiceView(main, R.id.outer_screen_layout).performClick();
		ShadowSpeechRecognizer r = recognizer();
		// onReadyForSpeech is fired by hand, as the device would once listening starts.
		r.triggerOnReadyForSpeech(new Bundle());
		return r;
	}

	private static void say(ShadowSpeechRecognizer r, String words) {
		Bundle b = new Bundle();
		// The result is a list holding the one recognised phrase.
		b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
		r.triggerOnResults(b);
		// Idling the main looper runs whatever the app posted in response before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertReset(MainScreenActivity main) {
		// The idle prompt, a "Try again" toast and a hidden timer together mark the reset.
		assertEquals("Tap the screen when ready for the device to begin listening", prompt(main));
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, voiceView(main, R.id.voice_timer).getVisibility());
	}
}
