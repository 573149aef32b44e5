/*
 * Top-level holder pairing an AutoCompleteResponseHeader with an AutoCompleteResponse; both are
 * null until set.
 */
package com.evrano.android.model.json;

public class AutoCompleteResult {
    public AutoCompleteResponseHeader responseHeader;

    public AutoCompleteResponse response;

}
