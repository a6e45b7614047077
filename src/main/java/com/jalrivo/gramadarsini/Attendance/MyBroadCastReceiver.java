package com.jalrivo.gramadarsini.Attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrivo.gramadarsini.services.SendLoggedAttendance;

/**
 * Target of the tracking alarm that MarkAttendanceNew arms: each tick sends the visits kept on
 * the device.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    public MyBroadCastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, SendLoggedAttendance.class));
    }
}
