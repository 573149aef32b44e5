/*
 * KeyTagResult variant that carries a list of DailANumberObject entries.
 */
package com.evrano.android.model.json;

import java.util.List;

public class DailNumberResult extends KeyTagResult {
    public List<DailANumberObject> objects;
}
