/*
 * Sends one expense record with a PDF attachment to the server as a multipart form POST and
 * returns the server's reply parsed as a JSON object, or null if anything fails. The detail id
 * chooses between two modes: "-1" selects the addexpense endpoint and a form without an id, and
 * any other value selects editexpense and puts the id first in the form. The user token from
 * StoreData goes into the URL query. The call blocks the calling thread until the reply is read,
 * so it has to run off the Android main thread.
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

public class JSONParser {

    static ArrayList<String> filenames = new ArrayList<String>();

    public static JSONObject uploadImage(String sourceImageFile, Context ctx,
                                         String adv_amt, String amt, String remark,
                                         String no_of_persons, String toDate, String fromDate
            , String project_id, String expese_Id, String expense_detail_id) {
        StoreData storeData = new StoreData(ctx);
        String Url;
        // The same "-1" test is repeated when the form is built, so URL and form always match:
        // "-1" posts to addexpense, while "42" posts to editexpense with expense_detail_id 42.
        if (expense_detail_id.equalsIgnoreCase("-1")) {
            Url = "https://server.example/api/addexpense?token=" + storeData.getUsertoken();

        } else {
            Url = "https://server.example/api/editexpense?token=" + storeData.getUsertoken();
        }

        try {

            MultipartBody requestBody;
            if (expense_detail_id.equalsIgnoreCase("-1")) {
                // The file is sourceImageFile with the fixed name jayasai_attachments.pdf appended
                // as is, so sourceImageFile must end with a separator: "/data/files/" reads
                // "/data/files/jayasai_attachments.pdf".
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("project_code", project_id)
                        .addFormDataPart("expense_head_id", expese_Id)
                        .addFormDataPart("advance_amount", adv_amt)
                        .addFormDataPart("amount", amt)
                        .addFormDataPart("remarks", remark)
                        .addFormDataPart("no_of_persons", no_of_persons)
                        .addFormDataPart("to_date", toDate)
                        .addFormDataPart("from_date", fromDate)
                        .addFormDataPart("attachments", "jayasai_attachments.pdf", RequestBody.create(MediaType.parse("application/pdf"), new File(sourceImageFile + "jayasai_attachments.pdf")))
                        .build();
            } else {
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("expense_detail_id", expense_detail_id)
                        .addFormDataPart("project_code", project_id)
                        .addFormDataPart("expense_head_id", expese_Id)
                        .addFormDataPart("advance_amount", adv_amt)
                        .addFormDataPart("amount", amt)
                        .addFormDataPart("remarks", remark)
                        .addFormDataPart("no_of_persons", no_of_persons)
                        .addFormDataPart("to_date", toDate)
                        .addFormDataPart("from_date", fromDate)
                        .addFormDataPart("attachments", "jayasai_attachments.pdf", RequestBody.create(MediaType.parse("application/pdf"), new File(sourceImageFile + "jayasai_attachments.pdf")))
                        .build();
            }

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(Url)
                    .post(requestBody)
                    .build();
            OkHttpClient client = new OkHttpClient();
            // execute() is synchronous; an unresolvable host lands in the first catch, while other
            // I/O errors and a body that is not a JSON object land in the second.
            okhttp3.Response response = client.newCall(request).execute();
            String Response = response.body().string();
            Log.e("TAG", "Error: " + Response);
            return new JSONObject(Response);
        } catch (UnknownHostException | UnsupportedEncodingException e) {
            Log.e("TAG", "Error: " + e.getLocalizedMessage());
        } catch (Exception e) {
            Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
        }
        // Every failure path ends here, so callers must check for null before using the result.
        return null;
    }

}
