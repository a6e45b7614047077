package com.jalrivo.gramadarsini;

import android.content.Context;

import com.jalrivo.gramadarsini.UploadImage.InternetCon;

public class InternetConnet {

    public static class InternetConnection {

        /**
         * True whenever an active network exists, as UploadImage.InternetCon answers it.
         */
        public static boolean checkConnection(Context context) {
            return InternetCon.checkConnection(context);
        }
    }
}
