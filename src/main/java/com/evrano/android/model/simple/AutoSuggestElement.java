/*
 * Holds a title, id, address, an int type, a keywordIdentifier and a list of
 * AutoCompleteTypeObject entries that the constructor starts empty instead of null.
 */
package com.evrano.android.model.simple;

import com.evrano.android.model.json.AutoCompleteTypeObject;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestElement {
    public String title;
    public String id;
    public String address;
    public List<AutoCompleteTypeObject> typeList;
    public int type;
    public String keywordIdentifier;

    public AutoSuggestElement() {
        typeList = new ArrayList<>();
    }
}
