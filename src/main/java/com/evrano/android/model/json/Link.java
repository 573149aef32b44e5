/*
 * Pairs a rel string with a url string and nothing else.
 */
package com.evrano.android.model.json;

public class Link {
    public String rel;
    public String url;
}
