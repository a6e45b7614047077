/*
 * Activity that only sets its layout on create, plus helpers for battery level, a repeating
 * AlarmManager wake-up and a Play services check. The alarm helpers use the alarmManager and
 * pendingIntent fields, which must be set before startAlarm or cancelAlarm runs.
 */
package com.jalrivo.gramadarsini.AlarmBroadcastService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jalrivo.gramadarsini.R;

public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_CHECK_SETTINGS = 1;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Button btnStartAlarm, btnCancelAlarm, showmap;

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code passed to the Play services error dialog.
     */
    private int PLAY_SERVICES_RESOLUTION_REQUEST = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alaramsevices);
    }
    /**
     * Passing a null receiver returns the current sticky battery intent without registering
     * anything. The result is level divided by scale, times 100, truncated: for example a level of
     * 91 on a scale of 200 gives 0.455, then 45.5, then 45.
     */
    public static int getBatteryPercentage(Context context) {

        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = context.registerReceiver(null, iFilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        float batteryPct = level / (float) scale;
        return (int) (batteryPct * 100);
    }


    /**
     * From API 23 up, the alarm repeats inexactly about every 8000 ms starting now and wakes the
     * device. Below that, it is a single exact alarm at RTC time 0, which is already past, so
     * AlarmManager fires it at once.
     */
    private void startAlarm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 8, pendingIntent);

        } else
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, 0, pendingIntent);
    }

    /**
     * Cancels any alarm that matches the same PendingIntent, then tells the user that tracking
     * stopped.
     */
    private void cancelAlarm() {
        alarmManager.cancel(pendingIntent);
        Toast.makeText(getApplicationContext(), "Tracking Cancelled", Toast.LENGTH_LONG).show();
    }

    private void showmapview() {
    }

    /**
     * Returns true only when Play services report SUCCESS. A user-resolvable error requests the
     * error dialog, and any other error finishes the activity; both cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(this, resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST);
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

}
