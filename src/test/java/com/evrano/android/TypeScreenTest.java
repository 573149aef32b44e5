/*
 * Exercises the Type page, the voice result screen and the read-aloud screen through their views:
 * text set in the keyword field, the GO editor action, the suggestions popup, the result list and
 * each row's action buttons. Each check goes by the Intent the app started next, the record it
 * wrote to history, or the fragment sitting in the home container. Most tests first call
 * openTypePage, which fills the shared fields main, type and field that the helpers read. Waits
 * compare object identity, a new popup or a new adapter, so an earlier result never passes for the
 * one being waited on.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evrano.android.Utils.Util;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.database.History;
import com.evrano.android.database.HistoryController;
import com.evrano.android.fragments.TextToSpeechFragment;
import com.evrano.android.fragments.TypeFragment;
import com.evrano.android.fragments.VoiceResultFragment;
import com.evrano.android.model.simple.AutoSuggestElement;
import com.evrano.android.widget.CustomAutoCompleteTextView;
import com.evrano.stub.EvraNoServerStub;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Supplier;

public class TypeScreenTest extends AppTestBase {

	/**
	 * Parallel to NAMES: entry i of one pairs with entry i of the other, and buttons() reports the
	 * names in this order.
	 */
	private static final int[] BUTTONS = { R.id.call_textview, R.id.location_textview, R.id.web_textview,
			R.id.text_message_textview };
	private static final String[] NAMES = { "call", "location", "web", "message" };
	/**
	 * Expected data of the location intent for the pizza row: its address, with each space encoded
	 * as %20, as the query of a maps URL.
	 */
	private static final String MAP = "http://maps.google.com/maps?hl=en&q=12%20Market%20Street%20Sampletown%20CA%2090001";

	private MainScreenActivity main;
	private TypeFragment type;
	private CustomAutoCompleteTextView field;

	/**
	 * Page 2 is the Type page. This must run before any helper that reads main, type or field.
	 */
	private void openTypePage() {
		main = launchApp().get();
		main.mPager.setCurrentItem(2);
		type = main.mTypeFragment;
		field = type.getView().findViewById(R.id.new_text_keyword);
	}

	/** Types text into a focused field and waits for the new suggestions popup. */
	private static ListPopupWindow typeText(TextView f, String text, Supplier<ListPopupWindow> popup) {
		// The popup is fetched through a Supplier because each request replaces the fragment's
		// popup object. The old one is kept so that only a different, showing popup ends the wait.
		ListPopupWindow old = popup.get();
		f.setText(text);
		waitUntil(() -> popup.get() != old && popup.get().isShowing());
		return popup.get();
	}

	/** Presses GO and waits for a new adapter in the list. */
	private ListView go(int listId) {
		ListView list = main.findViewById(listId);
		// The old adapter is kept so the wait ends only once GO has set a different one, even if
		// the new list has the same row count.
		Object old = list.getAdapter();
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		waitUntil(() -> list.getAdapter() != old);
		return list;
	}

	/** Row i of a list or popup adapter. */
	private static View row(ListView list, int i) {
		// Asks the adapter for a fresh row view with nothing recycled, so rows can be read without
		// the ListView laying them out.
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Which action buttons the row shows, e.g. "call location". */
	private static String buttons(View row) {
		String s = "";
		// Each visible name is added with a leading space and the whole string is trimmed, so a
		// row showing no buttons gives "".
		for (int i = 0; i < BUTTONS.length; i++)
			if (row.findViewById(BUTTONS[i]).getVisibility() == View.VISIBLE)
				s += " " + NAMES[i];
		return s.trim();
	}

	private void tapAndExpect(View row, int button, String action, String data) {
		row.findViewById(button).performClick();
		// getNextStartedActivity removes the intent from the queue, so each tap is checked against
		// its own intent. If the tap starts nothing, started is null and the test fails on
		// getAction.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(action, started.getAction());
		assertEquals(data, started.getDataString());
	}

	private Fragment shownOverPager() {
		// Fragment transactions are committed asynchronously; idling the main looper runs them
		// before the container is looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
	}

	private History newestHistory() {
		// Takes the first record getAllHistoryKis returns. Each test reads it straight after a tap
		// and treats it as that tap's record.
		return new HistoryController(main).getAllHistoryKis().get(0);
	}

	@Test
	public void goListsEveryMatchOrRunsAnExactKeytag() {
		openTypePage();
		// GO with an empty field only toasts the prompt.
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("Please enter the keyword", ShadowToast.getTextOfLatestToast());

		typeText(field, "shop", () -> type.mSuggetionsPopUp);
		ListView list = go(R.id.new_text_auto_list);
		// The query "shop" lists five keytags from the served data; row 0 is the pizza keytag with
		// its title, address and two buttons.
		assertEquals(5, list.getAdapter().getCount());
		View pizza = row(list, 0);
		assertEquals("Pizza Corner", text(pizza, R.id.custom_auto_txt));
		assertEquals("pizza#shop.com", text(pizza, R.id.custom_auto_txt_domain));
		assertEquals("12 Market Street Sampletown CA 90001", text(pizza, R.id.custom_auto_txt_address));
		assertEquals("call location", buttons(pizza));
		assertEquals("Shop Menu/menu#shop.com/web", text(row(list, 1), R.id.custom_auto_txt) + "/"
				+ text(row(list, 1), R.id.custom_auto_txt_domain) + "/" + buttons(row(list, 1)));
		assertEquals("message", buttons(row(list, 2)));
		assertEquals(View.VISIBLE, list.getVisibility());

		typeText(field, "pizza#shop.com", () -> type.mSuggetionsPopUp);
		// Nothing may be queued before GO, so the intent seen next must come from GO on this exact
		// keytag.
		assertNull(shadowOf(main).peekNextStartedActivity());
		field.onEditorAction(EditorInfo.IME_ACTION_GO);
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		// An exact keytag runs its first action, a call here, and hides the result list.
		assertEquals(Intent.ACTION_CALL, shadowOf(main).getNextStartedActivity().getAction());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void listRowButtonsCallMapBrowseAndReadAloud() {
		openTypePage();
		typeText(field, "shop", () -> type.mSuggetionsPopUp);
		ListView list = go(R.id.new_text_auto_list);

		tapAndExpect(row(list, 0), R.id.call_textview, Intent.ACTION_CALL, "tel: 555-010-4477");
		History h = newestHistory();
		// The call tap writes a history record with the call icon as its type and the keytag's id.
		assertEquals(R.drawable.ic_key_action_call, h.type);
		assertEquals("51b303e2a7e3318cce000036", h.id);
		tapAndExpect(row(list, 0), R.id.location_textview, Intent.ACTION_VIEW, MAP);
		tapAndExpect(row(list, 1), R.id.web_textview, Intent.ACTION_VIEW, "http://www.shop.com/menu");
		assertEquals(R.drawable.ic_key_action_web_url, newestHistory().type);

		assertEquals("message", buttons(row(list, 2)));
		// The message button starts no intent. Instead it puts a read-aloud fragment over the
		// pager showing the message text.
		row(list, 2).findViewById(R.id.text_message_textview).performClick();
		Fragment shown = shownOverPager();
		assertTrue(shown instanceof TextToSpeechFragment);
		assertEquals("Buy one pizza and get the second free every Tuesday.",
				text(shown.getView(), R.id.test_to_be_speeched));
	}

	@Test
	public void typingShowsSuggestionsWhoseButtonsAct() {
		openTypePage();
		// Two characters are enough to open the popup, whose rows carry the same buttons as the
		// result list.
		ListPopupWindow popup = typeText(field, "sh", () -> type.mSuggetionsPopUp);
		ListView rows = popup.getListView();
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("pizza#shop.com", text(row(rows, 0), R.id.custom_auto_txt_domain));
		assertEquals("web", buttons(row(rows, 1)));
		assertEquals("offer#shop.com", text(row(rows, 2), R.id.custom_auto_txt_domain));
		assertEquals("", buttons(row(rows, 2)));
		tapAndExpect(row(rows, 0), R.id.call_textview, Intent.ACTION_CALL, "tel: 555-010-4477");
		// History for a call made from the popup is named from the action and the title: "Call "
		// plus "Pizza Corner".
		assertEquals("Call Pizza Corner", newestHistory().keywordIdentifier);
		tapAndExpect(row(rows, 0), R.id.location_textview, Intent.ACTION_VIEW, MAP);
		tapAndExpect(row(rows, 1), R.id.web_textview, Intent.ACTION_VIEW, "http://www.shop.com/menu");

		// Typing again replaces the popup and dismisses the one before it.
		ListPopupWindow again = typeText(field, "sho", () -> type.mSuggetionsPopUp);
		assertNotSame(popup, again);
		assertFalse(popup.isShowing());
	}

	@Test
	public void historyDomainsShowAsChipsAndHelpersEditTheField() {
		History h = new History();
		h.keywordIdentifier = "x#shop.com";
		h.id = "1";
		// Stored before launch so the page can draw its chips from it once it opens.
		new HistoryController(RuntimeEnvironment.getApplication()).insertHistory(h);
		openTypePage();
		ViewGroup chips = main.findViewById(R.id.new_text_horizontallyScrollingLayout);
		// The text is set again on every poll, each time a fresh change for the field to react to,
		// until at least one chip appears.
		waitUntil(() -> {
			field.setText("p");
			return chips.getChildCount() > 0;
		});
		assertEquals(1, chips.getChildCount());
		assertEquals(View.VISIBLE, chips.getVisibility());
		chips.getChildAt(0).performClick();
		// A chip completes the typed word with the history keytag's domain: "p" plus "#shop.com".
		assertEquals("p#shop.com", field.getText().toString());

		field.setText("pizza");
		// The hash button appends "#"; the clear button below empties the field.
		main.findViewById(R.id.new_text_hastag).performClick();
		assertEquals("pizza#", field.getText().toString());
		main.findViewById(R.id.new_text_button_clear).performClick();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void voiceResultScreenListsTheResultAndItsPopupButtonsAct() {
		main = launchApp().get();
		Bundle args = new Bundle();
		args.putString("RESULT", "shop");
		// RESULT is the text the screen searches for. The fragment is added straight into the home
		// container rather than reached through the voice page.
		args.putString("fragment", "VoiceFragment");
		VoiceResultFragment voice = new VoiceResultFragment();
		voice.setArguments(args);
		main.getSupportFragmentManager().beginTransaction().add(R.id.home_fragment_container, voice).commit();
		shownOverPager();
		ListView list = main.findViewById(R.id.scan_result_auto_list);
		// The search for "shop" fills this list with the same five rows the Type page gets.
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(5, list.getAdapter().getCount());
		tapAndExpect(row(list, 0), R.id.call_textview, Intent.ACTION_CALL, "tel: 555-010-4477");

		field = voice.getView().findViewById(R.id.scan_result_keyword);
		field.performClick(); // a tap leaves the GO mode the screen opens in
		// Focus is needed for typing to open the popup that typeText waits for.
		field.requestFocus();
		ListPopupWindow popup = typeText(field, "sh", () -> voice.mSuggetionsPopUp);
		assertEquals("call location", buttons(row(popup.getListView(), 0)));
		tapAndExpect(row(popup.getListView(), 0), R.id.location_textview, Intent.ACTION_VIEW, MAP);
		tapAndExpect(row(popup.getListView(), 1), R.id.web_textview, Intent.ACTION_VIEW, "http://www.shop.com/menu");
	}

	private TextToSpeechFragment readAloud(String message) {
		Bundle args = new Bundle();
		args.putString("textmessage", message);
		TextToSpeechFragment f = new TextToSpeechFragment();
		f.setArguments(args);
		// replace, not add, so each call leaves only the new fragment in the container.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment_container, f).commit();
		shownOverPager();
		return f;
	}

	@Test
	public void readAloudShowsTheMessageAndSpeaksItWhileTheSwitchIsOn() {
		main = launchApp().get();
		TextToSpeechFragment f = readAloud("Two for one");
		assertEquals("Two for one", text(f.getView(), R.id.test_to_be_speeched));
		// With the read-aloud setting as launched, the message is also spoken.
		assertEquals("Two for one", shadowOf(main.ttobj).getLastSpokenText());

		// With the setting off, the message still shows but no spoken text is recorded on
		// main.ttobj.
		Util.saveTextToVoiceService(main, false);
		f = readAloud("Quiet please");
		assertEquals("Quiet please", text(f.getView(), R.id.test_to_be_speeched));
		assertNull(shadowOf(main.ttobj).getLastSpokenText());
	}

	/** setAutoCompleteList: docs without types, partial addresses, an empty url, exact keytags among others. */
	@Test
	public void resultRulesForUntypedDocsAddressesAndExactMatches() throws Exception {
		// Six keytags under mart.com: a1 with no objects, a2 with only phone, city and zip, a3 to
		// a5 web pages whose keytags nest (de#mart.com lies inside ode#mart.com and ide#mart.com),
		// and a6 with an empty url.
		EvraNoServerStub mart = serveKeytags("[" + doc("a1", "bare", "") + "," + doc("a2", "part",
				"{'type':'dialNumber','phoneNumber':'1','city':'Town','zip':'9'}") + ","
				+ doc("a3", "ode", "{'type':'websiteurl','url':'ode.mart.com'}") + ","
				+ doc("a4", "de", "{'type':'websiteurl','title':'De site','url':'de.mart.com'}") + ","
				+ doc("a5", "ide", "{'type':'websiteurl','url':'ide.mart.com'}") + ","
				+ doc("a6", "blank", "{'type':'websiteurl','url':''}") + "]");
		// The served data is stopped in finally, so it is shut down even when an assertion fails.
		try {
			openTypePage();
			typeText(field, "mart", () -> type.mSuggetionsPopUp);
			ListView list = go(R.id.new_text_auto_list);
			assertEquals(6, list.getAdapter().getCount());
			// Row 0 has neither address nor buttons, so the joined string is only the slash. The
			// empty url likewise leaves row 5 with no web button.
			assertEquals("/", text(row(list, 0), R.id.custom_auto_txt_address) + "/" + buttons(row(list, 0)));
			assertEquals("", buttons(row(list, 5)));
			// Only city and zip are given, so the address is those two joined by a space; the
			// phone number brings both call and location.
			assertEquals("Town 9", text(row(list, 1), R.id.custom_auto_txt_address));
			assertEquals("call location", buttons(row(list, 1)));
			// A doc without objects gets the unknown-action icon and a null address in the list
			// behind the rows.
			AutoSuggestElement bare = suggestions().get(0);
			assertEquals(R.drawable.ic_key_action_unknown, bare.type);
			assertNull(bare.address);

			typeText(field, "DE#Mart.com", () -> type.mSuggetionsPopUp);
			assertNull(shadowOf(main).peekNextStartedActivity());
			go(R.id.new_text_auto_list);
			assertEquals("http://de.mart.com", shadowOf(main).getNextStartedActivity().getDataString());
			assertEquals("De site", newestHistory().keywordIdentifier);
			assertEquals(1, list.getAdapter().getCount());
			// The search matches by substring ignoring case, so ode#mart.com also comes back; it
			// is the one row listed.
			assertEquals("ode#mart.com", text(row(list, 0), R.id.custom_auto_txt_domain));

			// An exact keytag without types has no action to run: it is listed.
			typeText(field, "bare#mart.com", () -> type.mSuggetionsPopUp);
			go(R.id.new_text_auto_list);
			// With no action to run, GO on bare#mart.com lists it in row 0 instead.
			assertEquals("bare#mart.com", text(row(list, 0), R.id.custom_auto_txt_domain));
		} finally {
			mart.stop();
		}
	}

	private static String doc(String id, String tag, String object) {
		// Single quotes keep the literal readable and are turned into double quotes for JSON. The
		// keytag is tag#mart.com and the title equals the tag.
		return ("{'id':'" + id + "','keytag':'" + tag + "#mart.com','title':'" + tag + "','objects':[" + object + "]}")
				.replace('\'', '"');
	}

	@SuppressWarnings("unchecked")
	private List<AutoSuggestElement> suggestions() throws Exception {
		// autoSuggestList is private; reflection reads the elements behind the list rows.
		java.lang.reflect.Field f = TypeFragment.class.getDeclaredField("autoSuggestList");
		f.setAccessible(true);
		return (List<AutoSuggestElement>) f.get(type);
	}

	/** One character asks nothing; Back closes the popup and the bar; typing again asks again. */
	@Test
	public void typingAsksFromTwoCharactersAndAgainAfterThePopupCloses() {
		openTypePage();
		field.setText("p");
		// A fixed 300 ms of real time passes with no condition to meet; after it no popup may
		// exist.
		long until = System.currentTimeMillis() + 300;
		waitUntil(() -> System.currentTimeMillis() > until);
		assertNull(type.mSuggetionsPopUp);

		ListPopupWindow first = typeText(field, "pi", () -> type.mSuggetionsPopUp);
		// "pi" matches a single keytag.
		assertEquals(1, first.getListView().getAdapter().getCount());
		// Back is sent as a key-up through onKeyPreIme; it closes the popup and hides the bottom
		// bar.
		field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(first.isShowing());
		assertEquals(View.GONE, main.findViewById(R.id.new_text_bottom_layout).getVisibility());
		// Typing after Back brings back the bar and the chip row along with a new popup.
		ListPopupWindow second = typeText(field, "piz", () -> type.mSuggetionsPopUp);
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_text_bottom_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.new_text_horizontallyScrollingLayout).getVisibility());

		// After a GO, typing still opens a popup of its own.
		go(R.id.new_text_auto_list);
		typeText(field, "pizz", () -> type.mSuggetionsPopUp);
		assertNotSame(second, type.mSuggetionsPopUp);
	}
}
