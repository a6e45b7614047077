/*
 * Callback telling a listener to refresh the data it shows.
 */
package com.jalrivo.gramadarsini.ImgPdf;

public interface DataSetChanged {
    void updateDataset();
}
