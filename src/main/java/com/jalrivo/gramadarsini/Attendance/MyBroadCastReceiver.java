package com.jalrivo.gramadarsini.Attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Target of the tracking alarm that MarkAttendanceNew arms.
 */
public class MyBroadCastReceiver extends BroadcastReceiver {

    public MyBroadCastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
