/* Stand-in for Google Play services (not available under Robolectric): only the members the app calls. */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Ignores the request and checks only GPS, unlike the real client, which checks the requested
     * settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        int code = SettingsApi.statusCode(context);
        if (code == LocationSettingsStatusCodes.SUCCESS) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(new Status(code)));
    }
}
