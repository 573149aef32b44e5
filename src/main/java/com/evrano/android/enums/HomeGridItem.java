/*
 * Declares an enum type with no constants, so it has no values.
 */
package com.evrano.android.enums;

public enum HomeGridItem {
}
