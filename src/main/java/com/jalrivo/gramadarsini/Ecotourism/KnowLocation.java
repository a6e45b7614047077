/*
 * Shows the device's latitude and longitude from the fused location provider, plus a one-line
 * address when the device is online. onCreate builds the request and a callback that stops updates
 * after the first non-null fix, then asks for fine location permission if it is missing. Updates
 * start in onResume only while permission is held and stop in onPause, so each return to the
 * screen fetches a fresh fix. showLocation writes the numbers first and then tries the Geocoder.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.R;

import java.util.List;
import java.util.Locale;

/**
 * The device's current position from one location fix; the address is looked up only when the
 * device is online, so the coordinates show offline too.
 */
public class KnowLocation extends AppCompatActivity {
    /**
     * The request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    Toolbar toolbar;
    TextView latitude_textview, longitude_textview, location_txt;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    /**
     * Kept in a field because the same instance must be passed to removeLocationUpdates for the
     * updates to stop.
     */
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowyour_location_activity);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Know Your Location");
        setSupportActionBar(toolbar);
        latitude_textview = (TextView) findViewById(R.id.latitude_textview);
        longitude_textview = (TextView) findViewById(R.id.longitude_textview);
        location_txt = (TextView) findViewById(R.id.location_txt);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // High accuracy, asking for a fix every 5000 ms and accepting them as often as every 2000
        // ms; because the callback stops after the first fix, usually only one is used.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
                .setMinUpdateIntervalMillis(2000)
                .build();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location lastLocation = locationResult.getLastLocation();
                // A result without a location leaves the updates running, so the next result is
                // tried.
                if (lastLocation != null) {
                    showLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
                    // One fix is enough
                    fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }
        };
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks only when permission is missing; the answer arrives in
            // onRequestPermissionsResult, and the updates start in onResume.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    private void showLocation(double latitude, double longitude) {
        // Concatenation with "" turns the double into its decimal text, so 12.5 becomes "12.5".
        latitude_textview.setText("" + latitude);
        longitude_textview.setText("" + longitude);
        if (InternetConnection.checkConnection(this)) {
            try {
                // Asks for at most one address; when none comes back, location_txt keeps whatever
                // it showed before.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    location_txt.setText(addresses.get(0).getAddressLine(0));
                }
            } catch (Exception e) {
                // A failed lookup is only printed, so the coordinates stay on screen without an
                // address.
                e.printStackTrace();
            }
        }
    }

    /** The permission dialog pauses the screen, so a permission just granted is used here on return. */
    @Override
    protected void onResume() {
        super.onResume();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the start in onResume, so no updates are delivered while the screen is
        // paused.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted and counts as a denial;
        // without permission onResume never starts updates, so only the toast and the empty fields
        // remain.
        if (requestCode == REQUEST_LOCATION_PERMISSION
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
        }
    }
}
