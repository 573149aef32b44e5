/*
 * KeyTagResult variant that carries a list of DownloadAppObject entries.
 */
package com.evrano.android.model.json;

import java.util.List;

public class DownloadAppResult extends KeyTagResult {
    public List<DownloadAppObject> objects;
}
