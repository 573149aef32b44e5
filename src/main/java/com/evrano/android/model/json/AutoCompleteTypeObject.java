/*
 * Flat record of string fields for one typed entry: title and description, contact details, and a
 * street address split into parts.
 */
package com.evrano.android.model.json;

public class AutoCompleteTypeObject {
    public String type;
    public String title;
    public String description;

    public String phoneNumber;
    public String emailAddress;
    public String url;

    public String street;
    public String city;
    public String state;
    public String zip;
}
