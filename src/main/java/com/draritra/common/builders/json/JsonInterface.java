/*
 * Empty generic interface for objects passed in for JSON serialization.
 */
package com.draritra.common.builders.json;

public interface JsonInterface<T> {
}
