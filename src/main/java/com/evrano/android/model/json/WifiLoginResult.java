/*
 * KeyTagResult variant that carries a list of WifiLoginObject entries.
 */
package com.evrano.android.model.json;

import java.util.List;

public class WifiLoginResult extends KeyTagResult {

    public List<WifiLoginObject> objects;
}
