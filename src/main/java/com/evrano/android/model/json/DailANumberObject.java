/*
 * Extends the inherited KeyObject fields with one extra string, phoneNumber.
 */
package com.evrano.android.model.json;

public class DailANumberObject extends KeyObject {
    public String phoneNumber;
}
