package com.evrano.android.api.requests;

import com.draritra.common.api.data.requests.AbstractDataRequest;

/**
 * Search of the keytags that contain a keyword.
 */
public class AutoCompleteDataRequest extends AbstractDataRequest {
	/**
	 * Sent URL-encoded as the q parameter of the search.
	 */
	public String keywordIdentifier;
}
