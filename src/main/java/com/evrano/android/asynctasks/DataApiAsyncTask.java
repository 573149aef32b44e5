/*
 * Runs a request on a background thread through the builder in its requestDelegate, with an
 * optional progress dialog shown meanwhile. The dialog is shown before the work starts and
 * dismissed when the work ends or is cancelled. The handler gets the result with what set to 0.
 */
package com.evrano.android.asynctasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.draritra.common.api.data.requests.AbstractDataRequest;
import com.draritra.common.api.data.results.GenericDataResult;

/**
 * Runs a request's delegate in the background and posts the GenericDataResult to the handler as
 * msg.obj; a cancelled task posts nothing.
 */
@SuppressWarnings("rawtypes")
public class DataApiAsyncTask extends AsyncTask<AbstractDataRequest, Void, GenericDataResult> {

	private boolean mShowDialog;
	private Handler mHandler;
	private ProgressDialog mDialog;

	/**
	 * context is accepted but not kept.
	 */
	public DataApiAsyncTask(boolean showDialog, Context context, Handler handler, ProgressDialog dialog) {
		mShowDialog = showDialog;
		mHandler = handler;
		mDialog = dialog;
	}

	@Override
	protected void onPreExecute() {
		if (mShowDialog && mDialog != null)
			mDialog.show();
	}

	@Override
	protected GenericDataResult doInBackground(AbstractDataRequest... params) {
		// Only the first request is run, and any further arguments are ignored.
		AbstractDataRequest request = params[0];
		return request.requestDelegate.execute(request);
	}

	@Override
	protected void onPostExecute(GenericDataResult result) {
		dismissDialog();
		// obj may be a result whose successful is false, so receivers must check it.
		Message.obtain(mHandler, 0, result).sendToTarget();
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	private void dismissDialog() {
		if (mDialog != null && mDialog.isShowing())
			mDialog.dismiss();
	}
}
