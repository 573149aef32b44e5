package com.evrano.android.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Adds a keytag's Wi-Fi network to the device configuration and connects to it.
 */
@SuppressWarnings("deprecation")
public class WifiConfigManager {

	/**
	 * networkType "WPA" or "WEP" sets that key; any other type gives an open network.
	 */
	public static void configure(WifiManager wifiManager, String ssid, String password, String networkType) {
		WifiConfiguration config = new WifiConfiguration();
		// Android expects an ASCII SSID and passphrase inside double quotes, so ShopGuest is
		// stored as "ShopGuest".
		config.SSID = quote(ssid);
		if ("WPA".equals(networkType)) {
			config.preSharedKey = quote(password);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else if ("WEP".equals(networkType)) {
			config.wepKeys[0] = quote(password);
			config.wepTxKeyIndex = 0;
			// WEP has no key management of its own. Allowing both OPEN and SHARED auth lets the
			// device join an access point using either mode.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		int networkId = wifiManager.addNetwork(config);
		wifiManager.enableNetwork(networkId, true);
		wifiManager.saveConfiguration();
		wifiManager.setWifiEnabled(true);
	}

	private static String quote(String value) {
		return "\"" + value + "\"";
	}
}
