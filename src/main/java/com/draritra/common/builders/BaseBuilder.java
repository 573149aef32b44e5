/*
 * Base for builders that serve as data-request delegates, giving subclasses an HTTP helper and a
 * check that a response came back with status 200.
 */
package com.draritra.common.builders;

import com.draritra.common.api.data.requests.DataRequestDelegate;
import com.draritra.common.api.http.helpers.DraritraHttpHelper;
import com.draritra.common.api.http.results.HttpResult;

import java.net.HttpURLConnection;

public abstract class BaseBuilder implements DataRequestDelegate {
	
	protected DraritraHttpHelper httpHelper = new DraritraHttpHelper();
	
	/**
	 * Swaps in a new helper in place of the one made at construction.
	 */
	protected void preExecute() {
		httpHelper = getHttpHelper();
	}
	private DraritraHttpHelper getHttpHelper() {
		httpHelper = new DraritraHttpHelper();
		return httpHelper;
	}

	/**
	 * A null result fails, and so does any status other than 200, including 201 or 204.
	 */
	protected boolean isResultOk(HttpResult result){
		return result != null && result.statusCode == HttpURLConnection.HTTP_OK;
	}
}
