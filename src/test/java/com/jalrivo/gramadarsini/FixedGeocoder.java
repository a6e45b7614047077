package com.jalrivo.gramadarsini;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Test shadow of Geocoder (registered in robolectric.properties): every position resolves to one
 * address line, or fails as an unreachable geocoder when the line is null.
 */
@Implements(Geocoder.class)
public class FixedGeocoder {
    public static String line = "1-23 Main Road, Kothur, Telangana 509228";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        if (line == null) {
            throw new IOException("geocoder unavailable");
        }
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
