/*
 * Posts a staff time-in or time-out record with a photo to the server as a blocking multipart POST
 * and returns the reply parsed as JSON, or null on any failure. The timestatus argument picks both
 * the endpoint and the field names, and the photo is attached under the matching image field.
 * Because the method is static synchronized it locks the class object, so a second caller waits
 * until the first caller's reply has been read.
 */
package com.jalrivo.gramadarsini.UploadImage;

import android.content.Context;
import android.util.Log;

import com.jalrivo.gramadarsini.Bean.StoreData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class StaffTimeIn {

    /**
     * Static and shared across calls; it is reassigned on every call before the request is built,
     * so calls run one at a time.
     */
    private static MultipartBody requestBody;
    /**
     * Gets the base name of every photo sent, across all calls; this class only adds to it, so the
     * list grows for the life of the process.
     */
    static ArrayList<String> filenames = new ArrayList<String>();

    public static synchronized JSONObject uploadImage(String sourceImageFile, Context ctx, String lati, String longi, String address,
                                         int timestatus, String deviation, String in_out_time, String version, String sup_id, String emp_id) {
        StoreData storeData = new StoreData(ctx);
        String typeTime;
        // 0 means time-in and any other value means time-out: 0 posts to .../timeinV3?token=...,
        // while 1 or 2 post to .../timeoutV3?token=....
        if (timestatus == 0) {
            typeTime = "timeinV3";
        } else {
            typeTime = "timeoutV3";
        }
        String postUrl = "https://server.example/api/" + typeTime + "?token=" + storeData.getUsertoken();
        try {
            File sourceFile = new File(sourceImageFile);
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
            // Base name after the last slash, e.g. "/storage/x/p.jpg" gives "p.jpg".
            String name = sourceImageFile.substring(sourceImageFile.lastIndexOf("/") + 1);
            filenames.add(name);
            // Branches on the endpoint name chosen above, so the form always matches the URL;
            // version, is_supervisor and dropdown_employee_id are sent the same way in both forms.
            if (typeTime.equalsIgnoreCase("timeinV3")) {
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("time_in_latitude", lati)
                        .addFormDataPart("time_in_longitude", longi)
                        .addFormDataPart("time_in_location", address)
                        .addFormDataPart("time_in_deviation", deviation)
                        .addFormDataPart("time_in", in_out_time)
                        .addFormDataPart("version", version)
                        .addFormDataPart("is_supervisor", sup_id)
                        .addFormDataPart("dropdown_employee_id", emp_id)
                        .addFormDataPart("time_in_image", name, RequestBody.create(MEDIA_TYPE_PNG, sourceFile))
                        .build();
            } else {
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("time_out_latitude", lati)
                        .addFormDataPart("time_out_longitude", longi)
                        .addFormDataPart("time_out_location", address)
                        .addFormDataPart("time_out_deviation", deviation)
                        .addFormDataPart("time_out", in_out_time)
                        .addFormDataPart("version", version)
                        .addFormDataPart("is_supervisor", sup_id)
                        .addFormDataPart("dropdown_employee_id", emp_id)
                        .addFormDataPart("time_out_image", name, RequestBody.create(MEDIA_TYPE_PNG, sourceFile))
                        .build();
            }

            Request request = new Request.Builder()
                    .url(postUrl)
                    .post(requestBody)
                    .build();
            OkHttpClient client = new OkHttpClient();
            // Runs the call synchronously, so this must not be called on the Android main thread.
            okhttp3.Response response = client.newCall(request).execute();
            String Response = response.body().string();
            Log.e("TAG", "Error: " + Response);
            return new JSONObject(Response);
        } catch (UnknownHostException | UnsupportedEncodingException e) {
            Log.e("TAG", "Error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
        }
        return null;
    }

}
