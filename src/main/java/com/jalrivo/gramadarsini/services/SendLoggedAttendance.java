/*
 * Sends attendance time-in and time-out records from the local SQLite store to the reports API,
 * along with the photo taken at each punch. Each time the service handles an intent,
 * PostAttendance reads the app's version name, loads the records through DBHelper, and fills in a
 * street address for records saved without one using the platform Geocoder. It then passes each
 * record to uploadmultipart. Type 0 records go to the time-in endpoint and all others to the
 * time-out endpoint, each with its own field and image-part names. A successful reply deletes the
 * record and its photo file.
 */
package com.jalrivo.gramadarsini.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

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
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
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

public class SendLoggedAttendance extends IntentService {
    /**
     * Set in onCreate. It supplies the token and user id to each request and receives the most
     * recently geocoded address.
     */
    StoreData storeData;
    /**
     * Created on the first upload and then reused, so every record in this service instance shares
     * one queue.
     */
    private RequestQueue requestQueue;
    public static final int BITMAP_SAMPLE_SIZE = 8;
    private List<VisitedEntity> getvisted;
    private DBHelper dbHelper;

    private List<Address> addresses;
    private List<LocationEntity> locationEntities;
    private Geocoder geocoder;
    private String fulladdress;
    /**
     * Filled in by PostAttendance on each run and sent as the version field of every request that
     * run builds.
     */
    private String versionName;

    public static final String TAG = "visited_locations";

    /**
     * The no-argument constructor is used by the system. Intent redelivery means an intent is
     * delivered again if the process dies before onHandleIntent returns.
     */
    public SendLoggedAttendance() {
        super(TAG);
        setIntentRedelivery(true);
    }

    /**
     * This constructor leaves intent redelivery at the IntentService default, which is off.
     */
    public SendLoggedAttendance(String name) {
        super(name);
    }

    /**
     * onCreate runs before onHandleIntent, so storeData and dbHelper are ready before
     * PostAttendance uses them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This runs on the IntentService worker thread. Uploads are only queued here, and
        // responses arrive after this method returns.
        PostAttendance();
    }

    private void PostAttendance() {
        /**
         *fetch current app version
         */
        try {
            // If the package lookup fails, versionName keeps whatever it held before: null on the
            // first run, or the previous run's value.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        /**
         * get data from SQLite Database
         */
        locationEntities = dbHelper.getAllAttendance(this);
        // With no stored attendance records there is nothing to upload.
        if (locationEntities.size() == 0) {
            return;
        } else {
            /**
             * Get Address from Lat and Lon
             */
            for (LocationEntity locationEntity : locationEntities) {
                LatLng latLng = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
                Log.v("-----------", "fetchLocation");
                // Only records saved as offline or with an empty address are geocoded, with case
                // ignored; any other text is sent as it stands.
                if (locationEntity.getFulladdress().equalsIgnoreCase("offline") ||
                        locationEntity.getFulladdress().equalsIgnoreCase("")){
                    Double lat = locationEntity.getLatitude();
                    Double lon = locationEntity.getLongitude();
                    geocoder = new Geocoder(this, Locale.getDefault());
                    try {
                        // Asks for at most one result. An empty list makes get(0) throw, and so
                        // does a failure of the geocoding service; both lead to the catch below.
                        addresses = geocoder.getFromLocation(lat, lon, 1);
                        Address address = addresses.get(0);
                        fulladdress = address.getAddressLine(0);
                        // When the first address line is an empty string, nothing is queued for
                        // this record during this run.
                        if(!fulladdress.equalsIgnoreCase("")) {
                            storeData.setFulladdress(fulladdress);
                            // The address is set on the entity that getParams later reads, so the
                            // resolved address is what the server receives.
                            locationEntity.setFulladdress(fulladdress);
                            Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                            uploadmultipart(bitmap, locationEntity, locationEntity.getImagepath(), versionName);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        // The record is still uploaded, with this fixed text in place of an
                        // address, so a failed lookup does not hold back the attendance.
                        locationEntity.setFulladdress("Sorry, Unable to fetch your address");
                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                        uploadmultipart(bitmap, locationEntity, locationEntity.getImagepath(),versionName);
                    }
                }else {
                    try {
                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                        uploadmultipart(bitmap, locationEntity, locationEntity.getImagepath(),versionName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Decodes the photo in two passes, bounds first and then sampled down. It then scales the
     * result to exactly 360 pixels wide with the height kept in proportion. For example, a
     * 4000x3000 photo samples at 8 to 500x375, which scales to 360x270.
     */
    private Bitmap reSize(String Imageuri) {
        // Decode image
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A full-size camera photo is decoded sampled down, still at least 360 pixels wide
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Imageuri, o);
        o.inSampleSize = Math.max(1, Integer.highestOneBit(o.outWidth / 360));
        o.inJustDecodeBounds = false;
        Bitmap b = null;
        // If the path cannot be decoded this is null and the calls below throw. getByteData
        // catches that and rethrows it as IllegalStateException.
        b = BitmapFactory.decodeFile(Imageuri, o);
        int originalHeight = b.getHeight();
        int originalWidth = b.getWidth();
        int DESIREDWIDTH = 360;
        // Height according to our width
        int DESIREDHEIGHT = (int) (originalHeight * (DESIREDWIDTH / (double) originalWidth));
        Bitmap scaledBitmap = null;
            // Images narrower than 360 are enlarged to 360 wide. Filtering is on, which smooths
            // the scaling.
            scaledBitmap = b.createScaledBitmap(b, DESIREDWIDTH, DESIREDHEIGHT, true);

        // createScaledBitmap hands back the same bitmap when it is already 360 wide
        if (b != null && b != scaledBitmap) {
            b.recycle();
        }
        return scaledBitmap;
    }


    /**
     * Builds and queues one POST for the record. The final parameters are captured by the
     * anonymous listener and overrides and read again when Volley builds the body and delivers the
     * reply.
     */
    private void uploadmultipart(final Bitmap bitmap, final LocationEntity locationEntity,final String path, final String curr_version) {
        String url = "https://reports.example/api/";
        // Type 0 marks a time-in record, and any other value is treated as a time-out. The same
        // test picks the field names in getParams and the image part name in getByteData.
        if (locationEntity.getType() == 0) {
            url = url + "timeinV2?token=" + storeData.getUsertoken();
        } else {
            url = url + "timeoutV2?token=" + storeData.getUsertoken();
        }

        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        // The local record is removed only after the server accepts it. Until then
                        // a failed or unanswered upload leaves it in the store for a later run.
                        dbHelper.deletesinglerecord(locationEntity.get_id());
                        if (locationEntity.getType() != 0) {
                            // Only a successful time-out resets the refresh date in StoreData to
                            // "0".
                            storeData.setRefresh_date("0");
                        }
                        try {
                            // The photo is deleted after the record, and a path with no file
                            // behind it is skipped.
                            File fil = new File(path);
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
                // networkResponse is null when no HTTP reply came back, such as on a timeout. Only
                // a 505 reply with a body is examined, and no error changes the record or its
                // photo.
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
                Map<String, String> params = new HashMap<>();
                storeData.getFulladdress();
                // Time-in requests also carry the location, grama panchayat and phase ids plus the
                // six p2 to p7 availability values, each turned into text by string concatenation.
                // Time-out requests send only the coordinates, address, deviation, time and
                // version.
                if (locationEntity.getType() == 0) {
                    params.put("time_in_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_in_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_in_location", locationEntity.getFulladdress());
                    params.put("time_in_deviation", locationEntity.getEmp_fenced());
                    params.put("time_in", locationEntity.getCurent_time());
                    params.put("location_id", locationEntity.getLocation_id());
                    params.put("grama_panchayat_id", locationEntity.getGrama_panchayat_id());
                    params.put("phase_id", locationEntity.getPhase_id());
                    params.put("version", curr_version);
                    params.put("p2_available", locationEntity.getP2_ava() + "");
                    params.put("p3_available", locationEntity.getP3_ava() + "");
                    params.put("p4_available", locationEntity.getP4_ava() + "");
                    params.put("p5_available", locationEntity.getP5_ava() + "");
                    params.put("p6_available", locationEntity.getP6_ava() + "");
                    params.put("p7_available", locationEntity.getP7_ava() + "");
                } else {
                    params.put("time_out_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_out_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_out_location", locationEntity.getFulladdress());
                    params.put("time_out_deviation", locationEntity.getEmp_fenced());
                    params.put("time_out", locationEntity.getCurent_time());
                    params.put("version", curr_version);
                }
                return params;
            }

            @Override
            protected Map<String, VolleyMultipartRequest.DataPart> getByteData() {
                Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();

                byte[] byteData = null;
                try {
                    // The image is read again from the saved path here, so the photo file must
                    // still exist when Volley builds the body.
                    Bitmap bitmap = reSize(path);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // JPEG quality 70 keeps the upload small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                    byteData = bos.toByteArray();

                    if(byteData != null){
                        SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        formart.setTimeZone(TimeZone.getTimeZone("GMT"));
                        // Example name: userid_GMT-timestamp_N.jpg, where N is a random number
                        // from 1 to 100, so two punches in the same second can still get distinct
                        // names.
                        String Date = formart.format(new Date()) + "";
                        String imageName = storeData.getUserid() + "_" + Date + "_" + SendLoggedAttendance.getRandomDoubleBetweenRange(1, 100) + ".jpg";
                        if (locationEntity.getType() == 0) {
                            params.put("time_in_image", new DataPart(imageName, byteData, "image/jpeg"));
                        } else {
                            params.put("time_out_image", new DataPart(imageName, byteData, "image/jpeg"));
                        }
                    }
                } catch (Exception ex) {
                    // An unreadable photo fails the upload, so the record and its photo are kept
                    throw new IllegalStateException("Photo cannot be read", ex);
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

        // The queue is built from the application context and kept for the rest of this service
        // instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(volleyMultipartRequest);
    }

    /**
     * Returns an int from min to max inclusive. For 1 and 100, the largest product is just under
     * 101, which the cast truncates to 100.
     */
    public static int getRandomDoubleBetweenRange(int min, int max){
        return (int) ((Math.random()*((max-min)+1))+min);
    }
}
