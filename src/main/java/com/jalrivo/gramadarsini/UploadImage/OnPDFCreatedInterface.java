/*
 * Callbacks for PDF creation: start, then success flag with output path.
 */
package com.jalrivo.gramadarsini.UploadImage;

public interface OnPDFCreatedInterface {

    void onPDFCreated(boolean success, String path);

    void onPDFCreationStarted();

}
