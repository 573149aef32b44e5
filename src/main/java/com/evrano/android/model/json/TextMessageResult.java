/*
 * KeyTagResult variant that carries a list of TextMessageObject entries.
 */
package com.evrano.android.model.json;

import java.util.List;

public class TextMessageResult extends KeyTagResult {
    public List<TextMessageObject> objects;
}
