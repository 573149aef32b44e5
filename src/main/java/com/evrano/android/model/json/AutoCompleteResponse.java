/*
 * Wraps a list of AutoCompleteDocs, which stays null until something assigns it.
 */
package com.evrano.android.model.json;

import java.util.List;

public class AutoCompleteResponse {
    public List<AutoCompleteDocs> docs;
}
