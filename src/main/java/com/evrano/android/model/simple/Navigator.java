/*
 * Pairs an int iconId with a title string and has no behavior.
 */
package com.evrano.android.model.simple;

public class Navigator {
    public int iconId;
    public String title;
}
