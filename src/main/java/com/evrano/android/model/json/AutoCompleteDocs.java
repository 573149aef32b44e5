/*
 * Holds a title, id, keytag and a list of AutoCompleteTypeObject entries; the constructor starts
 * that list empty rather than null.
 */
package com.evrano.android.model.json;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteDocs {

    public String title;
    public String id;
    public String keytag;
    public List<AutoCompleteTypeObject> types;

    public AutoCompleteDocs() {
        types = new ArrayList<>();
    }

}
