/*
 * Abstract base whose id, title, lastUpdatedOn, createdAt, type and int __v fields its subclasses
 * inherit.
 */
package com.evrano.android.model.json;

public abstract class KeyObject {
    public String id;
    public String title;
    public String lastUpdatedOn;
    public String createdAt;
    public String type;
    public int __v;
}
