/*
 * Sets up the toolbar and binds fifteen tiles through one helper, each tile starting its screen on
 * tap. On every onResume, the first showing included, it starts four background services when a
 * connection is present.
 */
package com.jalrivo.gramadarsini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrivo.gramadarsini.Aathmeeyudu.AathmeeyuduHome;
import com.jalrivo.gramadarsini.Attendance.MarkAttendanceNew;
import com.jalrivo.gramadarsini.Ecotourism.EcotourismHome;
import com.jalrivo.gramadarsini.Harithaharam.HarithaharamActivity;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.services.GpstatusIntentServices;
import com.jalrivo.gramadarsini.services.NurseriesInspectionService;
import com.jalrivo.gramadarsini.services.SendLoggedAttendance;

/**
 * The employee home that the screens return to; each tile opens one of the employee's jobs.
 */
public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two lines must keep this order.
        getSupportActionBar().setTitle(R.string.app_name);
        // Each id must exist in activity_main, since tile calls setOnClickListener on the view it
        // finds and a missing view would throw at start.
        tile(R.id.attendance_cardview, MarkAttendanceNew.class);
        tile(R.id.leaves_cardview, LeavesStatusReports.class);
        tile(R.id.expensetit, Expenses.class);
        tile(R.id.gpstatus, GpStatusActivity.class);
        tile(R.id.haritha, HarithaharamActivity.class);
        tile(R.id.nursery_inspection_cardview, NurseryInspectionReports.class);
        tile(R.id.aathme, AathmeeyuduHome.class);
        tile(R.id.myattendence, MyAttendance.class);
        tile(R.id.marktimeoff, MarkTimeOff.class);
        tile(R.id.forest_work_lay, ForestWorksActivity.class);
        tile(R.id.actinfo_title, ActInfoActivity.class);
        tile(R.id.timberadminlayout, TimberDepoActivity.class);
        tile(R.id.visit_loc_cardview, VisitLocationActivity.class);
        tile(R.id.punch, PunchLocationActivity.class);
        tile(R.id.tourismadminlayout, EcotourismHome.class);
    }

    /**
     * The screens come back here after saving, so whenever the home shows online the rows kept on
     * the device go up and the pickers' master data comes down.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Offline, nothing starts and the next resume with a connection tries again. onResume also
        // runs right after onCreate, so the first visit after login starts the services too.
        if (InternetConnection.checkConnection(this)) {
            // Starting a service that is already running delivers another start command to it
            // rather than creating a second instance.
            startService(new Intent(this, SendLoggedAttendance.class));
            startService(new Intent(this, SaveInstitutionTypes.class));
            startService(new Intent(this, GpstatusIntentServices.class));
            startService(new Intent(this, NurseriesInspectionService.class));
        }
    }

    /**
     * Opens the screen when the tile is tapped.
     */
    private void tile(int id, final Class<?> screen) {
        // screen is final so the anonymous listener can capture it, and each tap builds a fresh
        // Intent.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
