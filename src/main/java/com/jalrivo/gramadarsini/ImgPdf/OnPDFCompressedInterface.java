/*
 * Callbacks signalling the start and end of PDF compression.
 */
package com.jalrivo.gramadarsini.ImgPdf;

public interface OnPDFCompressedInterface {
    public void pdfCompressionEnded(String path, Boolean isCompress);

    public void pdfCompressionStarted();

}
