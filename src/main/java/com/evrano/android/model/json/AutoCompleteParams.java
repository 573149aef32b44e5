/*
 * Holds a single string field q and has no behavior of its own.
 */
package com.evrano.android.model.json;

public class AutoCompleteParams {
    public String q;
}
