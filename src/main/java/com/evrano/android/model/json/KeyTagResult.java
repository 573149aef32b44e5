/*
 * Base result holding id, title, creator, tag, createdAt, lastUpdatedOn and a list of Link
 * entries; most subclasses add a typed objects list.
 */
package com.evrano.android.model.json;

import java.util.List;

public class KeyTagResult {
    public String id;
    public String title;
    public String createdAt;
    public String creator;
    public String tag;
    public List<Link> Links;
    public String lastUpdatedOn;
}
