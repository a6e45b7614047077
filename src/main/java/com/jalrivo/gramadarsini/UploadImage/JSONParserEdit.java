/*
 * Sends an edit of an existing expense with an image attachment to the editexpense endpoint as a
 * blocking multipart POST and returns the reply parsed as JSON, or null on any failure. It walks
 * the caller's list of file paths, builds a form for each and adds each file's base name to the
 * static filenames list, which keeps growing across calls. Once a reply has been read, the
 * caller's list is cleared.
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

public class JSONParserEdit {

    static ArrayList<String> filenames = new ArrayList<String>();

    public static JSONObject uploadImage(ArrayList<String> sourceImageFile, Context ctx,
                                         String adv_amt, String amt, String remark,
                                         String project_id, String expese_Id, String expense_detail_id) {
        StoreData storeData = new StoreData(ctx);
        String Url = "https://server.example/api/editexpense?token=" + storeData.getUsertoken();
        try {
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
            Request request = null;
            // Only the request built for the last file is sent
            for (int i = 0; i < sourceImageFile.size(); i++) {
                File sourceFile = new File(sourceImageFile.get(i));
                Log.d("TAG", "File...::::" + sourceFile + " : " + sourceFile.exists());
                // The base name is the text after the last slash: "/sdcard/DCIM/a.jpg" gives
                // "a.jpg", and a path without a slash is kept whole because lastIndexOf returns
                // -1.
                String name = sourceImageFile.get(i).substring(sourceImageFile.get(i).lastIndexOf("/") + 1);
                filenames.add(name);
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("expense_detail_id", expense_detail_id)
                        .addFormDataPart("project_code", project_id)
                        .addFormDataPart("expense_head_id", expese_Id)
                        .addFormDataPart("advance_amount", adv_amt)
                        .addFormDataPart("amount", amt)
                        .addFormDataPart("remarks", remark)
                        .addFormDataPart("attachments", name, RequestBody.create(MEDIA_TYPE_PNG, sourceFile))
                        .build();

                request = new Request.Builder()
                        .url(Url)
                        .post(requestBody)
                        .build();
            }
            OkHttpClient client = new OkHttpClient();
            okhttp3.Response response = client.newCall(request).execute();
            String Response = response.body().string();
            Log.e("TAG", "Error: " + Response);
            // The list is cleared only after the body is read; if the call or the read throws, the
            // caller keeps its paths.
            sourceImageFile.clear();
            return new JSONObject(Response);
        } catch (UnknownHostException | UnsupportedEncodingException e) {
            Log.e("TAG", "Error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
        }
        return null;
    }

}
