/*
 * Holds two location timing constants in milliseconds: 30000 and 60000.
 */
package com.jalrivo.gramadarsini;

public class ConstantsLocation {
    public static final int LOCATION_INTERVAL = 1000* 30;
    public static final int FASTEST_LOCATION_INTERVAL = 1000 * 60;
}
