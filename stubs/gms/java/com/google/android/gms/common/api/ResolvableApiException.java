/* Stand-in for Google Play services (not available under Robolectric): only the members the app calls. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    private final Status status;

    public ResolvableApiException(Status status) {
        super("status " + status.getStatusCode());
        this.status = status;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        status.startResolutionForResult(activity, requestCode);
    }
}
