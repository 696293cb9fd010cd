/*
 * Holds the int handle of one array resource, demo_colors.
 */
package com.ixlazo.qmpgesture;

public final class R$array {

    private R$array() {
    }

    public static final int demo_colors = 2130903040;
}
