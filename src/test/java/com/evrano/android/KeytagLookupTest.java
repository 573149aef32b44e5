/*
 * Runs keytag lookups end to end through HistoryFragment against AppTestBase's EvraNoServerStub.
 * For each keytag type it checks the intent, dialog, toast or Wi-Fi configuration that results,
 * and the icon stored in history. Later tests call OyoKeysBuilder directly for keytag and
 * autocomplete requests, and check how replies map to successful, evraNoType, statusCode and
 * entity. withServerDown stops the shared server for one step and restarts it in a finally block.
 * Tests that call the builder without launching the app set EvraNoUrlBuilder.urlBase themselves.
 */
package com.evrano.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.draritra.common.api.data.results.GenericDataResult;
import com.evrano.android.Utils.GetKiAutoComplete;
import com.evrano.android.activities.MainScreenActivity;
import com.evrano.android.api.builders.EvraNoUrlBuilder;
import com.evrano.android.api.builders.OyoKeysBuilder;
import com.evrano.android.api.builders.OyoKeysBuilder.EvraNoWebRequestType;
import com.evrano.android.api.requests.AutoCompleteDataRequest;
import com.evrano.android.api.requests.EvraNoDataRequest;
import com.evrano.android.api.results.EvraNoType;
import com.evrano.android.database.History;
import com.evrano.android.database.HistoryController;
import com.evrano.android.fragments.HistoryFragment;
import com.evrano.android.model.json.AutoCompleteDocs;
import com.evrano.android.model.json.AutoCompleteResult;
import com.evrano.android.model.json.ErrorKi;
import com.evrano.android.model.json.WifiLoginResult;
import com.evrano.stub.EvraNoServerStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class KeytagLookupTest extends AppTestBase {

	/**
	 * The id stubs/keytags.json gives pizza#shop.com, as searchRepliesBecomeAutoCompleteDocs
	 * confirms.
	 */
	private static final String PIZZA = "51b303e2a7e3318cce000036";

	private MainScreenActivity main;
	private HistoryFragment history;

	/** Launches the app and opens History from the menu, the screen whose rows run lookups. */
	private void openHistory() {
		main = launchApp().get();
		shadowOf(main).clickMenuItem(R.id.menu_history);
		// Polls, rather than idling once, until the menu's fragment transaction has placed
		// HistoryFragment in the container.
		waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container) != null);
		history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
	}

	/** Looks the keytag up as a history row does and waits until its loading dialog is gone. */
	private void lookup(String keyword, String id) {
		history.setRequestKiResult(keyword, id);
		// Taken right after the call, so it is the dialog the lookup just opened; the lookup
		// counts as done once that dialog is dismissed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
	}

	/** The icon of the stored history row, or null when none was stored. */
	private Integer storedIcon(String keyword) {
		History h = new HistoryController(main).getHistoryWithKi(keyword);
		// History.type holds the drawable id chosen for the keytag's type.
		return h == null ? null : h.type;
	}

	private void assertOpened(String action, String uri) {
		// getNextStartedActivity removes the intent it returns, so each check sees only the
		// activity started after the previous one.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/** Stops the stand-in, runs the step, then starts it again (on a new port, saved by @Before). */
	private static void withServerDown(Runnable step) throws Exception {
		server.stop();
		try {
			step.run();
		} finally {
			// Port 0 picks a free port, so the restarted server has a new base URL. Restarting in
			// finally keeps a server up for the later tests even if the step fails.
			server = EvraNoServerStub.start(0, "stubs/keytags.json");
		}
	}

	@Test
	public void eachKeytagTypeRunsItsActionAndIsStored() {
		openHistory();

		lookup("pizza#shop.com", PIZZA);
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		// The URI is "tel: 555-010-4477", so the part after the scheme begins with a space that
		// trim drops.
		assertEquals("555-010-4477", call.getData().getSchemeSpecificPart().trim());
		assertEquals(Integer.valueOf(R.drawable.ic_key_action_call), storedIcon("pizza#shop.com"));

		lookup("menu#shop.com", "51b303e2a7e3318cce000037");
		assertOpened(Intent.ACTION_VIEW, "http://www.shop.com/menu");
		assertEquals(Integer.valueOf(R.drawable.ic_key_action_web_url), storedIcon("menu#shop.com"));

		lookup("app#shop.com", "51b303e2a7e3318cce00003a");
		assertOpened(Intent.ACTION_VIEW, "http://apps.shop.com/android/shop.apk");
		assertEquals(Integer.valueOf(R.drawable.ic_key_action_download), storedIcon("app#shop.com"));

		lookup("offer#shop.com", "51b303e2a7e3318cce000038");
		// A text-message keytag opens no activity; it shows an AlertDialog with the keytag's title
		// and body.
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(message.isShowing());
		assertEquals("Two for one", shadowOf(message).getTitle().toString());
		assertEquals("Buy one pizza and get the second free every Tuesday.", shadowOf(message).getMessage().toString());
		assertEquals(Integer.valueOf(R.drawable.ic_key_action_text_message), storedIcon("offer#shop.com"));

		lookup("wifi#shop.com", "51b303e2a7e3318cce000039");
		assertEquals(main.getString(R.string.wifi_changing_network), ShadowToast.getTextOfLatestToast());
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		// The quoted SSID and key and the WPA_PSK bit match what WifiConfigManager.configure sets
		// for networkType "WPA".
		List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
		assertEquals(1, networks.size());
		assertEquals("\"ShopGuest\"", networks.get(0).SSID);
		assertEquals("\"slice2013\"", networks.get(0).preSharedKey);
		assertTrue(networks.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(Integer.valueOf(R.drawable.ic_key_action_wifi), storedIcon("wifi#shop.com"));
	}

	@Test
	public void unknownKeytagAndStoppedServerStoreNothing() throws Exception {
		openHistory();

		lookup("nobody#shop.com", "51b303e2a7e3318cce0000ff");
		// An unknown id only shows the ki_not_fount toast; no history row is written.
		assertEquals(main.getString(R.string.ki_not_fount), ShadowToast.getTextOfLatestToast());
		assertNull(storedIcon("nobody#shop.com"));

		withServerDown(() -> lookup("pizza#shop.com", PIZZA));
		// With the server stopped, no row is stored and no activity is started.
		assertNull(storedIcon("pizza#shop.com"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void autoCompleteLogsTheKeytagResponse() throws Exception {
		MainScreenActivity main = launchApp().get();
		new GetKiAutoComplete(main, null);
		// The expected message has two spaces after "Keytag"; logged trims only the message ends,
		// so the inner spacing must match exactly.
		waitUntil(() -> logged("Keytag  response from server : true"));

		withServerDown(() -> {
			new GetKiAutoComplete(main, null);
			waitUntil(() -> logged("Keytag  response from server : false"));
		});
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("EvraNo").stream().anyMatch(l -> l.msg.trim().equals(text));
	}

	private static <T> GenericDataResult<T> keytag(String id) {
		// Built and run on the test thread; the caller picks T, so each assertion casts the entity
		// to the type it expects.
		EvraNoDataRequest request = new EvraNoDataRequest();
		request.requestType = EvraNoWebRequestType.getEvraNoResult;
		request.keytagId = id;
		request.apiKey = "key";
		return new OyoKeysBuilder().execute(request);
	}

	private static AutoCompleteResult search(String keyword) {
		AutoCompleteDataRequest request = new AutoCompleteDataRequest();
		request.requestType = EvraNoWebRequestType.getAutoCompleteResult;
		request.keywordIdentifier = keyword;
		GenericDataResult<AutoCompleteResult> result = new OyoKeysBuilder().execute(request);
		// Every search here must succeed, so only the parsed AutoCompleteResult is returned.
		assertTrue(result.successful);
		return result.entity;
	}

	@Test
	public void builderSortsRepliesByBodyAndStatus() throws Exception {
		// No activity is launched in this test, so nothing copies the saved setting into the
		// static base URL the builder reads.
		EvraNoUrlBuilder.urlBase = server.baseUrl();

		GenericDataResult<ErrorKi> missing = keytag("51b303e2a7e3318cce0000ff");
		assertTrue(missing.successful);
		assertEquals(EvraNoType.message, missing.evraNoType);
		// An id the server doesn't know still counts as successful; it comes back as a message
		// type with an ErrorKi body.
		assertEquals("No keytag with id 51b303e2a7e3318cce0000ff", missing.entity.message);

		GenericDataResult<Object> wifi = keytag("51b303e2a7e3318cce000039");
		assertEquals(200, wifi.statusCode);
		assertEquals(EvraNoType.wifiLogin, wifi.evraNoType);
		assertEquals("ShopGuest", ((WifiLoginResult) wifi.entity).objects.get(0).ssid);

		// Without "/v1" the request path is one the server doesn't serve. It answers 404, which
		// gives an unsuccessful result with a null entity.
		EvraNoUrlBuilder.urlBase = server.baseUrl().replace("/v1", "");
		GenericDataResult<Object> notFound = keytag(PIZZA);
		assertFalse(notFound.successful);
		assertEquals(404, notFound.statusCode);
		assertNull(notFound.entity);

		EvraNoUrlBuilder.urlBase = server.baseUrl();
		withServerDown(() -> {
			GenericDataResult<Object> noServer = keytag(PIZZA);
			assertFalse(noServer.successful);
			assertNull(noServer.entity);
		});
	}

	@Test
	public void searchRepliesBecomeAutoCompleteDocs() {
		EvraNoUrlBuilder.urlBase = server.baseUrl();

		// "shop.com" matches five keytags and "nothing" matches none, which yields an empty docs
		// list rather than null.
		assertEquals(5, search("shop.com").response.docs.size());
		assertTrue(search("nothing").response.docs.isEmpty());

		// '#' must be encoded, else the keyword is cut to "a" and app#shop.com matches too
		List<AutoCompleteDocs> docs = search("a#shop.com").response.docs;
		assertEquals(1, docs.size());
		AutoCompleteDocs pizza = docs.get(0);
		assertEquals(PIZZA, pizza.id);
		assertEquals("pizza#shop.com", pizza.keytag);
		assertEquals("Pizza Corner", pizza.title);
		assertEquals("dialNumber", pizza.types.get(0).type);
		assertEquals("555-010-4477", pizza.types.get(0).phoneNumber);
		assertEquals("Sampletown", pizza.types.get(0).city);
	}
}
