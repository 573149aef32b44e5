package com.evrano.android.api.requests;

import com.draritra.common.api.data.requests.AbstractDataRequest;

/**
 * Lookup of one keytag by its id.
 */
public class EvraNoDataRequest extends AbstractDataRequest {
	/**
	 * Both go into the lookup URL: keytagId in the path, apiKey in the query.
	 */
	public String keytagId;
	public String apiKey;
}
