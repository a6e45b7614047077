/*
 * Holds the server addresses, storage paths and fixed identifiers that the rest of the app refers
 * to, as public static constants with no behaviour.
 */
package com.jalrivo.gramadarsini;

public class BaseUrl {
    public static  final String baseUrll = "https://portal.example/api/";
    public static  final String live_image_url="https://portal.example/public/storage/employee_images/";
    public static  final String org_id="1";
    public static  final String profile_images="https://portal.example/public/storage/";
    public static  final String client_images="https://portal.example/public/storage/clients/";
    public static  final String attach_images="https://portal.example/public/storage/attachments/";
    public static  final String nursery_images = "https://portal.example/public/storage/nurseryInspections/";
    public static  final String pdf_path="https://portal.example/public/storage/actInfoPdf/";
    public static  final String pdfExtension=".pdf";
    /**
     * pdfDirectory begins and ends with a slash, so it can sit between a root path and a file name
     * without adding separators.
     */
    public static  final String pdfDirectory="/PDFfiles/";
    public static  final String STORAGE_LOCATION="storage_location";
    public static  final String AUTHORITY_APP = "com.jalrivo.gov_attendance";
    public static final String PATH_SEPERATOR = "/";
}
