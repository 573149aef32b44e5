/*
 * Starts background requests for a Ki result or auto-complete lookups. Each public method fills a
 * request object with an OyoKeysBuilder delegate and a request type. It then runs that request on
 * a new DataApiAsyncTask that gets the context and the caller's Handler and ProgressDialog, so
 * results come back through that Handler.
 */
package com.evrano.android.controllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.evrano.android.Utils.Util;
import com.evrano.android.api.builders.OyoKeysBuilder;
import com.evrano.android.api.requests.AutoCompleteDataRequest;
import com.evrano.android.api.requests.EvraNoDataRequest;
import com.evrano.android.asynctasks.DataApiAsyncTask;

public class EvraNoController {

	private Context mContext;
	/**
	 * Holds only the most recent auto-complete task, because each call replaces it; earlier tasks
	 * are no longer reachable from here.
	 */
	public DataApiAsyncTask dataApiAsyncTask;

	public EvraNoController(Context context) {
		mContext = context;
	}

	public void getKiResult(String keytagId, Handler keyResultHandler, ProgressDialog mPDialog) {

		EvraNoDataRequest request = new EvraNoDataRequest();
		request.requestDelegate = new OyoKeysBuilder();
		request.requestType = OyoKeysBuilder.EvraNoWebRequestType.getEvraNoResult;
		request.keytagId = keytagId;
		// Only this request carries the API key; the auto-complete request leaves it unset.
		request.apiKey = Util.getApiKey();

		DataApiAsyncTask task = new DataApiAsyncTask(true, mContext, keyResultHandler, mPDialog);
		task.execute(request);
	}

	public void getAutoCompleteResult(String searchKiText, Handler keyResultHandler, ProgressDialog mPDialog) {

		AutoCompleteDataRequest request = new AutoCompleteDataRequest();
		request.requestDelegate = new OyoKeysBuilder();
		request.requestType = OyoKeysBuilder.EvraNoWebRequestType.getAutoCompleteResult;
		request.keywordIdentifier = searchKiText;

		dataApiAsyncTask = new DataApiAsyncTask(true, mContext, keyResultHandler, mPDialog);
		dataApiAsyncTask.execute(request);
	}

}
