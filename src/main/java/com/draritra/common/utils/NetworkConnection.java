/*
 * Reports whether the device's active network is connected or connecting, using the system
 * connectivity service.
 */
package com.draritra.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnection {

	/**
	 * True when the active network is connected or connecting.
	 */
	public static boolean isConnectedToNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so that case yields
		// false instead of throwing.
		return info != null && info.isConnectedOrConnecting();
	}
}
