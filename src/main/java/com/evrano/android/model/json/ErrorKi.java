/*
 * KeyTagResult variant that adds a single message string and no list.
 */
package com.evrano.android.model.json;

public class ErrorKi extends KeyTagResult {
    public String message;
}
