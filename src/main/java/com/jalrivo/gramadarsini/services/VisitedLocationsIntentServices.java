/*
 * Uploads locally saved visit punches to the reports API's punched-location endpoint, sending the
 * visit details and a resized photo in one multipart POST per visit. Each time the service handles
 * an intent, it loads the visits through DBHelper. It geocodes any visit whose address was stored
 * as Offline and passes each visit to PostLocations. A successful reply marks the visit through
 * DBHelper and deletes its photo file. A 505 reply shows the server's message, or a fallback text,
 * in a Toast.
 */
package com.jalrivo.gramadarsini.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.VisitedEntity;
import com.jalrivo.gramadarsini.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class VisitedLocationsIntentServices extends IntentService {
    /**
     * Set in onCreate. It supplies the token for the URL and the user id for image names, and it
     * stores the most recently geocoded address.
     */
    StoreData storeData;
    /**
     * Created on the first post and then reused, so every visit handled by this service instance
     * goes through one queue.
     */
    private RequestQueue requestQueue;
    public static final int BITMAP_SAMPLE_SIZE = 8;
    private List<VisitedEntity> getvisted;
    private DBHelper dbHelper;

    private List<Address> addresses;
    private Geocoder geocoder;
    private String fulladdress;

    public static final String TAG = "visited_locations";

    /**
     * The no-argument constructor is the one the system uses. With redelivery on, an intent is
     * delivered again if the process dies before onHandleIntent returns.
     */
    public VisitedLocationsIntentServices() {
        super(TAG);
        setIntentRedelivery(true);
    }

    /**
     * This constructor leaves intent redelivery at the IntentService default, which is off.
     */
    public VisitedLocationsIntentServices(String name) {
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
        getvisted = dbHelper.getVisitedLocations(this);
        // With no stored visits there is nothing to post.
        if(getvisted.size() == 0){
            return;
        }else {
            /**
             * Get Address from Lat and Lon
             */
            for (VisitedEntity visitedEntity : getvisted) {
                LatLng latLng = new LatLng(visitedEntity.getLatitude(), visitedEntity.getLongitude());
                Log.v("-----------", "fetch_visited_Location");
                // Only the exact text Offline, with case ignored, triggers geocoding. An empty
                // address is sent as it stands.
                if(visitedEntity.getFulladdress().equalsIgnoreCase("Offline")){
                    Double lat = visitedEntity.getLatitude();
                    Double lon = visitedEntity.getLongitude();
                    geocoder = new Geocoder(this, Locale.getDefault());
                    try {
                        // Asks for at most one address. An empty result makes get(0) throw, which
                        // sends the visit to the catch below.
                        addresses = geocoder.getFromLocation(lat, lon, 1);
                        Address address = addresses.get(0);
                        fulladdress = address.getAddressLine(0);
                        // An empty first address line means this visit is not posted during this
                        // run.
                        if(!fulladdress.equalsIgnoreCase("")) {
                            storeData.setFulladdress(fulladdress);
                            // The address is set on the same entity object that getParams reads
                            // later, so the server receives the resolved text.
                            visitedEntity.setFulladdress(fulladdress);
                            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, visitedEntity.getImagepath());
                            PostLocations(bitmap, visitedEntity);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // A failed lookup still posts the visit, with this fixed text as its
                        // location.
                        visitedEntity.setFulladdress("Sorry, Unable to fetch your address");
                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, visitedEntity.getImagepath());
                        PostLocations(bitmap, visitedEntity);
                    }
                }else {
                    try {
                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, visitedEntity.getImagepath());
                        PostLocations(bitmap, visitedEntity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The bitmap argument is not read; getByteData decodes the photo again from the entity's image
     * path. The entity is final so that the anonymous callbacks and overrides can reach it when
     * Volley runs them.
     */
    private void PostLocations(Bitmap bitmap, final VisitedEntity visitedEntity) {
        String url = "https://reports.example/api/punchedlocation?token=" + storeData.getUsertoken();
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The visit is marked through DBHelper only after the server accepts it.
                        dbHelper.updateVisitrecord(visitedEntity.get_id());
                        try {
                            // The photo is deleted after the record is marked, and a path with no
                            // file behind it is skipped.
                            File fil = new File(visitedEntity.getImagepath());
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
                // networkResponse is null when no HTTP reply came back. Only a 505 reply with a
                // body gets a message, and no error changes the visit or its file.
                NetworkResponse networkResponse = error.networkResponse;
                if ((networkResponse != null && networkResponse.data != null)) {
                    switch (networkResponse.statusCode) {
                        case 505:
                            String json = null;
                            json = new String(networkResponse.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                // Volley delivers this callback on the main thread, so the Toast
                                // is shown there. The service context is used even though
                                // onHandleIntent has already returned.
                                Toast.makeText(VisitedLocationsIntentServices.this, obj.optString("msg"),Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(VisitedLocationsIntentServices.this, "Please try again later!",Toast.LENGTH_LONG).show();
                            }
                    }
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server's field names differ from the entity getters: for example,
                // location_id comes from getMandals and institution_name from getClients_id. This
                // mapping must be kept when either side is renamed.
                params.put("institution_type_id", visitedEntity.getClient_type_id());
                params.put("location", visitedEntity.getFulladdress());
                params.put("institution_name", visitedEntity.getClients_id());
                params.put("phase_id", visitedEntity.getPhase());
                params.put("punched_time", visitedEntity.getTime());
                params.put("comments", visitedEntity.getComments());
                params.put("priority", visitedEntity.getPriority());
                params.put("location_id", visitedEntity.getMandals());
                params.put("grama_panchayat_id", visitedEntity.getGrama_panchaya());
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();

                byte[] byteData = null;
                // Unlike the other upload services, there is no try here. A missing or undecodable
                // photo makes reSize throw, and that exception leaves getByteData unchanged.
                Bitmap bitmap = reSize(visitedEntity.getImagepath());
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // JPEG quality 70 keeps the upload small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                byteData = bos.toByteArray();

                if(byteData != null){
                    SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                    formart.setTimeZone(TimeZone.getTimeZone("GMT"));
                    // Example name: userid_GMT-timestamp_N.jpg, with N a random number from 1 to
                    // 100.
                    String Date = formart.format(new Date()) + "";
                    String imageName = storeData.getUserid() + "_" + Date + "_" + VisitedLocationsIntentServices.getRandomDoubleBetweenRange(1, 100) + ".jpg";
                    params.put("image", new DataPart(imageName, byteData, "image/jpeg"));
                }

                return params;
            }
        };
        // Each attempt starts with a 5000 ms timeout, with the library's default retry count and
        // backoff multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );

        // The queue uses the application context and lives for the rest of this service instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(volleyMultipartRequest);
    }

    public static int getRandomDoubleBetweenRange(int min, int max){
        // Returns an int from min to max inclusive. With 1 and 100, a random value just under 1
        // gives 100.99..., which truncates to 100.
        return (int) ((Math.random()*((max-min)+1))+min);
    }

    /**
     * Two-pass decode: bounds first, then a sampled decode that stays at least 360 pixels wide,
     * then a scale to exactly 360 wide. For example, 4000x3000 becomes 500x375 after sampling and
     * then 360x270.
     */
    private Bitmap reSize(String Imageuri) {
        // Decode image
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A full-size camera photo is decoded sampled down, still at least 360 pixels wide
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Imageuri, o);
        // 4000/360 = 11, and highestOneBit gives 8. Widths under 360 give 0, which max raises to
        // 1, a full-size decode.
        o.inSampleSize = Math.max(1, Integer.highestOneBit(o.outWidth / 360));
        o.inJustDecodeBounds = false;
        Bitmap b = null;
        // A missing or non-image file makes this null, and the calls below then throw.
        b = BitmapFactory.decodeFile(Imageuri, o);
        int originalHeight = b.getHeight();
        int originalWidth = b.getWidth();
        int DESIREDWIDTH = 360;
        // Height according to our width
        int DESIREDHEIGHT = (int) (originalHeight * (DESIREDWIDTH / (double) originalWidth));
        Bitmap scaledBitmap = null;
        // Images narrower than 360 are enlarged to 360 wide, and filtering smooths the result.
        scaledBitmap = b.createScaledBitmap(b, DESIREDWIDTH, DESIREDHEIGHT, true);

        // createScaledBitmap hands back the same bitmap when it is already 360 wide
        if (b != null && b != scaledBitmap) {
            b.recycle();
        }
        return scaledBitmap;
    }
}
