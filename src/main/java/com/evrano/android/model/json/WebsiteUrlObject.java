/*
 * Adds one url string to the fields inherited from KeyObject.
 */
package com.evrano.android.model.json;

public class WebsiteUrlObject extends KeyObject {
    public String url;
}
