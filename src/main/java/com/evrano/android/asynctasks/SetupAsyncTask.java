package com.evrano.android.asynctasks;

import android.os.AsyncTask;

import com.draritra.common.utils.NetworkConnection;
import com.evrano.android.R;
import com.evrano.android.Utils.Util;
import com.evrano.android.activities.SplashScreen;
import com.evrano.android.api.builders.EvraNoUrlBuilder;

/**
 * Sets the server base URL and checks the network once the splash progress has filled; then opens
 * the main screen, or closes the app when there is no connection.
 */
public class SetupAsyncTask extends AsyncTask<Void, Void, Boolean> {

	private SplashScreen mSplashScreen;

	public SetupAsyncTask(SplashScreen splashScreen) {
		mSplashScreen = splashScreen;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A server saved in Settings wins; otherwise the build's url_base picks the default server.
		String server = Util.getBaseServer(mSplashScreen);
		if (server.equals("")) {
			// Compared ignoring case; any url_base other than PROD picks the dev server.
			server = mSplashScreen.getString(mSplashScreen.getString(R.string.url_base).equalsIgnoreCase("PROD")
					? R.string.prod_server_url : R.string.dev_server_url);
		}
		// Static, so every URL built afterwards uses this server.
		EvraNoUrlBuilder.urlBase = server;
		// Runs off the main thread; the result picks the next screen.
		return NetworkConnection.isConnectedToNetwork(mSplashScreen);
	}

	@Override
	protected void onPostExecute(Boolean connected) {
		// Runs on the main thread, where the splash screen may change screens.
		if (connected) {
			mSplashScreen.goToNextScreen();
		} else {
			mSplashScreen.closeApp();
		}
	}
}
