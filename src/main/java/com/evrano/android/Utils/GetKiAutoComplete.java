/*
 * Sends one keytag lookup to the data API as soon as it is constructed and logs whatever comes
 * back. The request carries a fixed keytag id and the API key from Util. It is handed to
 * DataApiAsyncTask, which reports through mKeytagHandler. The handler unwraps the result and
 * passes it to processKeytagResult.
 */
package com.evrano.android.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.draritra.common.api.data.results.GenericDataResult;
import com.draritra.common.utils.DraritraLogger;
import com.evrano.android.api.builders.OyoKeysBuilder;
import com.evrano.android.api.requests.EvraNoDataRequest;
import com.evrano.android.asynctasks.DataApiAsyncTask;
import com.evrano.android.model.json.KeyTagResult;

public class GetKiAutoComplete {

	private Context context;
	private ProgressDialog mProgressDialog;

	public GetKiAutoComplete(Context context, ProgressDialog mProgressDialog) {
		this.context = context;
		this.mProgressDialog = mProgressDialog;
		// Runs last, after both fields are set, because the request passes them to the async task.
		prepareAndSendAsyncRequest();
	}

	private void prepareAndSendAsyncRequest() {
		EvraNoDataRequest request = new EvraNoDataRequest();
		request.requestDelegate = new OyoKeysBuilder();
		request.requestType = OyoKeysBuilder.EvraNoWebRequestType.getEvraNoResult;
		request.keytagId = "51b303e2a7e3318cce000036";
		request.apiKey = Util.getApiKey();
		new DataApiAsyncTask(true, context, mKeytagHandler, mProgressDialog)
				.execute(request);
	}

	/**
	 * This field initializer runs before the constructor body, so the handler already exists when
	 * prepareAndSendAsyncRequest passes it on.
	 */
	private Handler mKeytagHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				// A null msg.obj or an entity of another type throws inside the try and is only
				// logged.
				processKeytagResult((KeyTagResult) ((GenericDataResult) msg.obj).entity);
			} catch (Exception ex) {
				DraritraLogger.errorLog("EvraNo",
						"Exception in mKeytagHandler", ex);
			}
		}
	};

	private void processKeytagResult(KeyTagResult keyTagResult) {

		// %b prints "false" for null and "true" for any other object, so the log shows only
		// whether a result arrived.
		DraritraLogger.infoLog("EvraNo", String
				.format("Keytag  response from server : %b ", keyTagResult));

	}

}
