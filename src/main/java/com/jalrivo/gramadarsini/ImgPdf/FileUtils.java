package com.jalrivo.gramadarsini.ImgPdf;

import android.app.Activity;

/**
 * File helpers of the PDF screens, made for the activity that shows them.
 */
public class FileUtils {

    public FileUtils(Activity activity) {
    }
}
