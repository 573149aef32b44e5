/*
 * Adds three app link strings, one per device family, to KeyObject.
 */
package com.evrano.android.model.json;

public class DownloadAppObject extends KeyObject {
    public String iphoneAppUrl;
    public String ipadAppUrl;
    public String androidAppUrl;
}
