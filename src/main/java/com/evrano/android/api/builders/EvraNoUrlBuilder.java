package com.evrano.android.api.builders;

import com.evrano.android.Utils.Util;

/**
 * Request URLs of the EvraNo server, built on urlBase (the server setting).
 */
public class EvraNoUrlBuilder {

	/**
	 * Set by SetupAsyncTask at start-up. Every path below begins with "/", so urlBase takes no
	 * trailing slash.
	 */
	public static String urlBase = "";

	public static String getKeytagUrl(String keytagId, String apiKey) {
		return urlBase + "/keytags/" + keytagId + "?apiKey=" + apiKey;
	}

	public static String getAutoCompleteUrl(String keyword) {
		// Only the keyword is URL-encoded.
		return urlBase + "/keytags?q=" + Util.encodeValue(keyword);
	}
}
