package com.evrano.android.api.results;

/**
 * Kind of a keytag's first object; message marks a "not found" reply.
 */
public enum EvraNoType {
	/**
	 * Order matters: OyoKeysBuilder maps each ordinal to a result class.
	 */
	dialNumber, wifiLogin, textMessage, downloadApp, websiteurl, message
}
