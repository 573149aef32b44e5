/*
 * Groups the integer fields status and QTime with an AutoCompleteParams object.
 */
package com.evrano.android.model.json;

public class AutoCompleteResponseHeader {
    public int status;
    public int QTime;
    public AutoCompleteParams params;
}
