/*
 * KeyTagResult variant that carries a list of WebsiteUrlObject entries.
 */
package com.evrano.android.model.json;

import java.util.List;

public class WebsiteUrlResult extends KeyTagResult {
    public List<WebsiteUrlObject> objects;
}
