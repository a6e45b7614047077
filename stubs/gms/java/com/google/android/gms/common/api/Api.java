/* Stand-in for Google Play services (not available under Robolectric): only the members the app calls. */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with. */
public class Api {
}
