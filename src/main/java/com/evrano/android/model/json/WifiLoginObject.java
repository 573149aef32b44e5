/*
 * Adds ssid, networkType and password strings to the inherited KeyObject fields.
 */
package com.evrano.android.model.json;

public class WifiLoginObject extends KeyObject {
    public String ssid;
    public String networkType;
    public String password;
}
