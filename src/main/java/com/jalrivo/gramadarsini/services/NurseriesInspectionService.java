/*
 * Uploads nursery inspection records kept in the local SQLite store to the reports API, sending
 * one multipart POST per record. Each time the service handles an intent, it loads the records
 * through DBHelper and passes each one to postNurseriesInspection. That method builds a Volley
 * request whose form fields come from the entity's getters. The photo at the entity's stored path
 * is decoded, shrunk to 360 pixels wide and attached as JPEG. When the server accepts a record, it
 * is marked through DBHelper and its photo file is deleted. On any error the listener leaves both
 * as they are.
 */
package com.jalrivo.gramadarsini.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
import com.jalrivo.gramadarsini.DataBase.NurseriesInspectionEntity;
import com.jalrivo.gramadarsini.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class NurseriesInspectionService extends IntentService {
    /**
     * Set in onCreate and read inside the request callbacks: the user token goes into the URL and
     * the user id into the uploaded image name.
     */
    StoreData storeData;
    /**
     * Created on the first post and then reused, so every record handled by this service instance
     * goes through one queue.
     */
    private RequestQueue requestQueue;
    public static final int BITMAP_SAMPLE_SIZE = 8;
    private List<NurseriesInspectionEntity> inspections;
    /**
     * Built in onCreate, which runs before any onHandleIntent, so it is never null when records
     * are read or marked.
     */
    private DBHelper dbHelper;

    private List<Address> addresses;
    private Geocoder geocoder;
    private String fulladdress;

    public static final String TAG = "NurseriesInspection";

    /**
     * This constructor is the one the system uses to create the service. Intent redelivery means
     * that if the process dies before onHandleIntent returns, the intent is delivered again.
     */
    public NurseriesInspectionService() {
        super(TAG);
        setIntentRedelivery(true);
    }

    /**
     * This constructor leaves intent redelivery at the IntentService default, which is off.
     */
    public NurseriesInspectionService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        /**
         * get data from SQLite Database
         */
        inspections = dbHelper.getNurseriesInspection(this);
        // With no stored records there is nothing to queue.
        if(inspections.size() == 0){
            return;
        }else {
            for (NurseriesInspectionEntity entity : inspections) {
                postNurseriesInspection(entity);
            }
        }
    }

    /**
     * The entity is final so that the anonymous listener and request overrides can read it later,
     * when Volley builds the body and delivers the response.
     */
    public void postNurseriesInspection(final NurseriesInspectionEntity nurseriesInspectionEntities){
        // The token is read from StoreData each time a request is built, so a token changed
        // between runs is picked up.
        String url = "https://reports.example/api/postNurseryInspection?token=" + storeData.getUsertoken();

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The entity id is a String and must parse as a decimal int here. A
                        // non-numeric id throws before the photo below is deleted.
                        dbHelper.updateNurseriesInspection(Integer.parseInt(nurseriesInspectionEntities.getId()));
                        // The photo is removed only after the server has accepted the record; a
                        // path with no file behind it is skipped.
                        try {
                            File fil = new File(nurseriesInspectionEntities.getPhotograph());
                            if (fil.exists()) {
                                fil.delete();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley leaves networkResponse null when no HTTP answer came back, such as on a
                // timeout. Only a 505 reply with a body is looked at, and in no case is the record
                // or its photo touched here.
                NetworkResponse networkResponse = error.networkResponse;
                if ((networkResponse != null && networkResponse.data != null)) {
                    switch (networkResponse.statusCode) {
                        case 505:
                            String json = null;
                            json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the values are read from
                // the entity at that moment. Every field is a String getter except date, which
                // String.valueOf turns into text.
                Map<String, String> params = new HashMap<>();

                params.put("nursery_id", nurseriesInspectionEntities.getNursery_id());
                params.put("date", String.valueOf(nurseriesInspectionEntities.getDate()));
                params.put("stock_availability", nurseriesInspectionEntities.getStock_availability());
                params.put("target_raising", nurseriesInspectionEntities.getTarget_raising());
                params.put("target_conversion", nurseriesInspectionEntities.getTarget_conversion());
                params.put("target_leftover_stock", nurseriesInspectionEntities.getTarget_leftover_stock());
                params.put("bag_filling_raising", nurseriesInspectionEntities.getBag_filling_raising());
                params.put("bag_filling_conversion", nurseriesInspectionEntities.getBag_filling_conversion());
                params.put("transplanting_raising", nurseriesInspectionEntities.getTransplanting_raising());
                params.put("transplanting_conversion", nurseriesInspectionEntities.getTransplanting_conversion());
                params.put("no_of_casualties", nurseriesInspectionEntities.getNo_of_casualties());
                params.put("replace_of_casualties", nurseriesInspectionEntities.getReplace_of_casualties());
                params.put("watering_done", nurseriesInspectionEntities.getWatering_done());
                params.put("shifting_done", nurseriesInspectionEntities.getShifting_done());
                params.put("grading_done", nurseriesInspectionEntities.getGrading_done());
                params.put("shadenet_errected", nurseriesInspectionEntities.getShadenet_errected());
                params.put("bore_well_position", nurseriesInspectionEntities.getBore_well_position());
                params.put("whether_infrastructure_good_condition", nurseriesInspectionEntities.getWhether_infrastructure_good_condition());
                params.put("whether_workside_board_construction", nurseriesInspectionEntities.getWhether_workside_board_construction());
                params.put("bush_fencing_available_or_not", nurseriesInspectionEntities.getBush_fencing_available_or_not());
                params.put("wooden_gate_erected_or_not", nurseriesInspectionEntities.getWooden_gate_erected_or_not());
                params.put("stock_register", nurseriesInspectionEntities.getStock_register());
                params.put("visiters_register", nurseriesInspectionEntities.getVisiters_register());
                params.put("distribution_register", nurseriesInspectionEntities.getDistribution_register());
                params.put("no_of_plants_distributed", nurseriesInspectionEntities.getNo_of_plants_distributed());
                params.put("remarks", nurseriesInspectionEntities.getRemarks());
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // The photo goes out as a single part named photograph.
                Map<String, DataPart> params = new HashMap<>();

                byte[] byteData = null;
                try {
                    // The photo is decoded again from its file path here; reSize returns a bitmap
                    // 360 pixels wide.
                    Bitmap bitmap = reSize(nurseriesInspectionEntities.getPhotograph());
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // JPEG quality 70 trades some image detail for a smaller upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byteData = bos.toByteArray();

                    if(byteData != null){
                        // The name has the form userid_GMT-timestamp_N.jpg, where N is a random
                        // number from 1 to 100. Two photos sent in the same second can therefore
                        // still get different names.
                        SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        formart.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String Date = formart.format(new Date()) + "";
                        String imageName = storeData.getUserid() + "_" + Date + "_" + NurseriesInspectionService.getRandomDoubleBetweenRange(1, 100) + ".jpg";
                        params.put("photograph", new DataPart(imageName, byteData, "image/jpeg"));
                    }
                } catch (Exception ex) {
                    // An unreadable photo fails the upload, so the record and its photo are kept
                    throw new IllegalStateException("Photo cannot be read", ex);
                }

                return params;
            }
        };
        // Each attempt starts with a 5000 ms timeout, and the library's default retry count and
        // backoff multiplier are used.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );

        // The application context is used, so the queue is not tied to this service's own context.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(volleyMultipartRequest);
    }

    private void uploadmultipart(final Bitmap bitmap, final LocationEntity locationEntity, final String filepath, final String curr_version) {

    }

    /**
     * Decodes the image at the path in two passes, first reading only its bounds, then decoding
     * sampled down. It then scales the result to exactly 360 pixels wide, keeping the aspect
     * ratio.
     */
    private Bitmap reSize(String Imageuri) {
        // Decode image
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A full-size camera photo is decoded sampled down, still at least 360 pixels wide
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Imageuri, o);
        // Example: a 4000-pixel-wide photo gives 4000/360 = 11, and highestOneBit(11) = 8, so it
        // decodes at 500 wide. Any width under 360 gives 0, and max turns that into 1, a full-size
        // decode.
        o.inSampleSize = Math.max(1, Integer.highestOneBit(o.outWidth / 360));
        o.inJustDecodeBounds = false;
        Bitmap b = null;
        // If the file is missing or not an image, decodeFile returns null and the calls below
        // throw. The catch in getByteData then turns that into IllegalStateException.
        b = BitmapFactory.decodeFile(Imageuri, o);
        int originalHeight = b.getHeight();
        int originalWidth = b.getWidth();

        int DESIREDWIDTH = 360;
        // Height according to our width
        int DESIREDHEIGHT = (int) (originalHeight * (DESIREDWIDTH / (double) originalWidth));

        Bitmap scaledBitmap = null;

        // Images narrower than 360 are enlarged to 360 wide rather than kept small. Filtering is
        // on, which smooths the scaling.
        scaledBitmap = b.createScaledBitmap(b, DESIREDWIDTH, DESIREDHEIGHT, true);

        // createScaledBitmap hands back the same bitmap when it is already 360 wide
        if (b != null && b != scaledBitmap) {
            b.recycle();
        }

        return scaledBitmap;
    }
    /**
     * Returns an int from min to max inclusive. With 1 and 100, Math.random() below 1 gives at
     * most 100.99..., which the cast truncates to 100.
     */
    public static int getRandomDoubleBetweenRange(int min, int max){
        return (int) ((Math.random()*((max-min)+1))+min);
    }
}
