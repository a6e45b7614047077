/*
 * Started service that asks the fused location provider for a high-accuracy fix, saves it in
 * StoreData and sends it inside the app as a local broadcast. onStartCommand builds the request
 * and the callback, then registers them on the main looper. The callback stores the first non-null
 * location, broadcasts it and unregisters locationCallback, so one start normally yields a single
 * update. The system restarts the service as a sticky service, and it cannot be bound. It also
 * holds Google API connection callbacks that only log or forward a location, and a Volley call
 * that records whether the employee is timed in.
 */
package com.jalrivo.gramadarsini.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LocationMonitoringService extends Service {

    private static final String TAG = "LocationMonitoringService";
    private static int INSERT_TIME_OUT = 300000;
    LocationRequest mLocationRequest = new LocationRequest();

    /**
     * The action is the class name plus "LocationBroadcast", e.g.
     * com.jalrivo.gramadarsini.services.LocationMonitoringServiceLocationBroadcast. Receivers must
     * register for exactly this string.
     */
    public final static String ACTION_LOCATION_BROADCAST = LocationMonitoringService.class.getName() + "LocationBroadcast";
    /**
     * Extras carry coordinates as decimal strings from String.valueOf(double), e.g. "12.97".
     */
    public final static String EXTRA_LATITUDE = "extra_latitude";
    public final static String EXTRA_LONGITUDE = "extra_longitude";
    TextView lat, longi;
    /**
     * Set only by the fused callback; null until the first fix arrives.
     */
    Double CurrentLongitude, CurrentLatitude;
    DBHelper dbHelper;
    private Calendar fromTime, toTime, currentTime;
    private List<LocationEntity> locationEntities;

    private RequestQueue requestQueue;
    TextView checktitle;
    GoogleApiClient mLocationClient;

    private static final int REQUEST_LOCATION_PERMISSION = 100;
    private static final int REQUEST_CHECK_SETTINGS = 101;

    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new client, request and callback are made on each start; buildLocationCallback must
        // run before requestLocationUpdates, since it fills the locationCallback field that is
        // passed in.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        buildLocationRequest();
        buildLocationCallback();
        mLocationRequest.setInterval(30000);
        mLocationRequest.setFastestInterval(60000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Results arrive on the main looper, so the callback body runs on the UI thread.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }

    private void buildLocationRequest() {
        // Desired interval 5000 ms, fastest 2000 ms; setWaitForAccurateLocation(true) lets the
        // provider hold back the first fix until an accurate one is available.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
                .setMinUpdateIntervalMillis(2000)
                .setWaitForAccurateLocation(true)
                .build();
    }

    private void buildLocationCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;

                // A result can hold a batch of locations; getLastLocation takes the newest.
                Location location = locationResult.getLastLocation();
                if (location != null) {
                    CurrentLatitude = location.getLatitude();
                    CurrentLongitude = location.getLongitude();
                    sendMessageToUI(String.valueOf(CurrentLatitude), String.valueOf(CurrentLongitude));
                    // Removing the callback after the first usable fix turns the subscription into
                    // a one-shot request.
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }
        };
    }

    /**
     * Returns early only when neither fine nor coarse permission is held; with either one it just
     * logs.
     */
    public void onConnected(Bundle dataBundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "== Error On onConnected() Permission not granted");
            return;
        }
        Log.d(TAG, "Connected to Google API");
    }

    public void onConnectionSuspended(int i) {
        Log.d(TAG, "Connection suspended");
    }

    /**
     * Unlike the fused callback, this path leaves CurrentLatitude and CurrentLongitude unchanged
     * but still saves and broadcasts the fix.
     */
    public void onLocationChanged(Location location) {
        Log.d(TAG, "Location changed");
        if (location != null) {
            Log.d(TAG, "== location != null");
            //Send result to activities
            sendMessageToUI(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    /**
     * Saves the coordinates in StoreData and then broadcasts them; LocalBroadcastManager delivers
     * only to receivers registered in this app for ACTION_LOCATION_BROADCAST.
     */
    private void sendMessageToUI(String lat, String lng) {
        Log.d(TAG, "Sending info...");
        StoreData storeData = new StoreData(getApplicationContext());
        Intent intent = new Intent(ACTION_LOCATION_BROADCAST);
        intent.putExtra(EXTRA_LATITUDE, lat);
        intent.putExtra(EXTRA_LONGITUDE, lng);
        storeData.setLatitude(lat);
        storeData.setLongitude(lng);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Failed to connect to Google API");

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    /**
     * Asks the isemployeetimein endpoint whether the employee is timed in. It stores employee
     * status "1" when the flag is "1" in any case and "2" for any other flag. A new request queue
     * is made on each call.
     */
    private void EmployeeData() {
        StoreData storeData = new StoreData(getApplicationContext());
        requestQueue = Volley.newRequestQueue(this);
        String url = "https://server.example/api/isemployeetimein?token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {


                            // A reply without a flag key throws JSONException, which the catch
                            // only prints, leaving the stored status as it was.
                            if (response.getString("flag").equalsIgnoreCase("1")) {
                                storeData.setEmployeestatus("1");
                            } else {
                                storeData.setEmployeestatus("2");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error");
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);


    }

}
