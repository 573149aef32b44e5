/*
 * Holds a single type string and has no behavior of its own.
 */
package com.evrano.android.model.json;

public class Types {
    public String type;
}
