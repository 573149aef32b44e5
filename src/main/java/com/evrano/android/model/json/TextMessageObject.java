/*
 * Adds a description and a msgTitle, kept separate from the inherited title.
 */
package com.evrano.android.model.json;

public class TextMessageObject extends KeyObject {
    public String description;
    public String msgTitle;
}
