/*
 * Location update intervals in milliseconds; the fastest is twice the base.
 */
package com.jalrivo.gramadarsini.AlarmBroadcastService;

public class ConstantsLocation {
    //Every 30 seconds
    public static final int LOCATION_INTERVAL = 30000;

    //Every 60 seconds
    public static final int FASTEST_LOCATION_INTERVAL = LOCATION_INTERVAL*2;
}
