/*
 * Reports whether the device has an active network by asking the system connectivity service for
 * its active network info and testing that for null.
 */
package com.jalrivo.gramadarsini.UploadImage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCon {

    public static boolean checkConnection(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = con.getActiveNetworkInfo();
        return (network != null);
    }
}
