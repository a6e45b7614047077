/*
 * Exercises the supervisor's staff attendance screen, where the supervisor takes time in and time
 * out for staff using photo capture and the device position. Before each test the supervisor signs
 * in, the device is granted, and a local receiver records every location broadcast into
 * `broadcasts`. The `open` helper steps the activity through its lifecycle by hand, running the
 * location service it starts and feeding it a fix before the screen resumes, so that positions are
 * in place before the staff list loads. The tests then check the staff spinner, the fence label,
 * picking an office position, the attendance rows written to the backend, and the list read back
 * from the local table when offline.
 */
package com.jalrivo.gramadarsini.StaffModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrivo.gramadarsini.AppTest;
import com.jalrivo.gramadarsini.FixedGeocoder;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.services.LocationMonitoringService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The supervisor (user 5) takes the attendance of the staff of working place 2: Ramu (office picked) and Lakshmi. */
public class StaffLoginsTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper by the receiver registered in supervisor; tests poll it with
     * waitFor.
     */
    private final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void supervisor() throws Exception {
        signIn("supervisor");
        grantDevice();
        // Registering on LocalBroadcastManager catches only broadcasts sent through that same
        // manager within the app.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(LocationMonitoringService.ACTION_LOCATION_BROADCAST));
    }

    @Test
    public void staffListShowsTheSupervisorsEmployees() {
        StaffLogins screen = open();
        // The service sends the fix from open as strings, checked next.
        waitFor(() -> !broadcasts.isEmpty());
        assertEquals("17.0727", broadcasts.get(0).getStringExtra(LocationMonitoringService.EXTRA_LATITUDE));
        assertEquals("78.2", broadcasts.get(0).getStringExtra(LocationMonitoringService.EXTRA_LONGITUDE));

        Spinner staff = screen.findViewById(R.id.staff_name);
        // The spinner lists the supervisor's two staff, and the first one, Ramu, is selected by
        // default.
        assertEquals(2, staff.getCount());
        assertEquals("Ramu Watcher", staff.getItemAtPosition(0));
        assertEquals("Lakshmi Guard", staff.getItemAtPosition(1));
        waitFor(() -> "Forest Watcher".equals(text(screen, R.id.designation)));
        assertEquals("Forest", text(screen, R.id.department));
        assertEquals("9000000006", text(screen, R.id.mobile));
        assertEquals("Time In", text(screen, R.id.takeatt));
        // The fix lies 300 m from Ramu's office, so he shows as outside the fence.
        assertEquals("Outside fenced area", text(screen, R.id.fenced_area));
    }

    @Test
    public void noStaffShowsNoEmployeesFound() {
        // Every user of working place 2 except the supervisor is removed, which leaves an empty
        // staff list.
        backend.store.table("users").removeIf(user -> user.optString("working_place_id").equals("2")
                && !user.optString("id").equals("5"));
        StaffLogins screen = open();
        assertEquals("No Employees Found", ShadowToast.getTextOfLatestToast());
        // With no staff, the details block stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.details).getVisibility());
    }

    @Test
    public void pickedOfficeLocationIsStoredAndThePickOptionGoes() throws Exception {
        StaffLogins screen = open();
        ((Spinner) screen.findViewById(R.id.staff_name)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.pickloction).getVisibility() == View.VISIBLE);
        // While the pick button shows, the pickloc view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.pickloc).getVisibility());
        screen.findViewById(R.id.pickloction).performClick();

        waitFor(() -> "Saved Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject lakshmi = backend.store.find("users", "id", "7");
        // Picking stores the current fix and its geocoded line on Lakshmi's user row and sets
        // picked_location to "1".
        assertEquals("1", lakshmi.getString("picked_location"));
        assertEquals("17.0727", lakshmi.getString("latitude"));
        assertEquals("78.2", lakshmi.getString("longitude"));
        assertEquals(FixedGeocoder.line, lakshmi.getString("geolocation"));
        waitFor(() -> "Forest Guard".equals(text(screen, R.id.designation)));
        assertEquals(View.GONE, screen.findViewById(R.id.pickloction).getVisibility());
        // Her office is now the current position itself, so she reads as inside the fence.
        assertEquals(" Inside fenced area ", text(screen, R.id.fenced_area));
    }

    @Test
    public void pickingTheOfficeBeforeAnyPositionWaitsForIt() throws Exception {
        // Built without open, so no location service runs and no fix has arrived yet.
        StaffLogins screen = Robolectric.buildActivity(StaffLogins.class).setup().get();
        Spinner staff = screen.findViewById(R.id.staff_name);
        waitFor(() -> staff.getAdapter() != null);
        staff.setSelection(1);
        waitFor(() -> screen.findViewById(R.id.pickloction).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.pickloction).performClick();
        assertEquals("Please wait, fetching your location", ShadowToast.getTextOfLatestToast());
        // Without a position, picking only shows a toast and the user row keeps picked_location at
        // "0".
        assertEquals("0", backend.store.find("users", "id", "7").getString("picked_location"));
    }

    @Test
    public void timeInThenTimeOutWithPhotoAndPosition() throws Exception {
        StaffLogins screen = open();
        waitFor(() -> "Forest Watcher".equals(text(screen, R.id.designation)));
        // With automatic time off, tapping only shows a toast and no capture request is started.
        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "0");
        screen.findViewById(R.id.takeatt).performClick();
        assertEquals("turn on automatic date/time settings to Proceed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        screen.findViewById(R.id.takeatt).performClick();
        // answerCapture supplies the photo the capture request asked for; its file name must reach
        // the backend's employee_images.
        File photo = answerCapture(screen);
        waitFor(() -> "Time Out".equals(text(screen, R.id.takeatt)));
        JSONObject ramu = backend.store.find("attendance", "employee_id", "6");
        // Attendance taken by a supervisor is flagged with is_supervisor "1".
        assertEquals("1", ramu.getString("is_supervisor"));
        assertEquals("17.0727", ramu.getString("time_in_latitude"));
        assertEquals(FixedGeocoder.line, ramu.getString("time_in_location"));
        // The deviation is about 300, matching the 300 m offset of the fix, with 5 allowed for
        // rounding.
        assertEquals(300, Double.parseDouble(ramu.getString("time_in_deviation")), 5);
        assertNotNull(backend.store.file("employee_images/" + photo.getName()));
        assertEquals("null", ramu.getString("time_out"));

        // A second capture records the time out on the same row; afterwards the button hides and
        // the screen reports the attendance as taken.
        screen.findViewById(R.id.takeatt).performClick();
        answerCapture(screen);
        waitFor(() -> screen.findViewById(R.id.takeatt).getVisibility() == View.GONE);
        assertEquals("Already Attendance Taken", ShadowToast.getTextOfLatestToast());
        assertEquals(FixedGeocoder.line, ramu.getString("time_out_location"));
        // Timing out updates the existing row instead of inserting a second one for employee 6.
        assertEquals(1, backend.store.where("attendance", "employee_id", "6").size());
    }

    @Test
    public void offlineListComesFromTheLocalTable() {
        StaffLogins online = open();
        waitFor(() -> "Forest Watcher".equals(text(online, R.id.designation)));
        // Loading the list online also writes the supervisor's staff into the local table kept by
        // DBHelper.
        assertEquals("6", new DBHelper(app).getStaffEmployees("5").get(0).getEmp_id());

        // After offline(), the spinner must be filled from that local table.
        offline();
        StaffLogins screen = open();
        Spinner staff = screen.findViewById(R.id.staff_name);
        assertEquals(2, staff.getCount());
        assertEquals("Lakshmi Guard", staff.getItemAtPosition(1));
        waitFor(() -> "Forest Watcher".equals(text(screen, R.id.designation)));
        assertEquals("9000000006", text(screen, R.id.mobile));
        assertEquals("Time In", text(screen, R.id.takeatt));
        assertEquals("Outside fenced area", text(screen, R.id.fenced_area));
    }

    /**
     * Opens the screen as the drawer row does; the position service it starts gets a fix 300 m north
     * of Ramu's office before the screen shows, then the staff list arrives.
     */
    private StaffLogins open() {
        ActivityController<StaffLogins> controller = Robolectric.buildActivity(StaffLogins.class,
                new Intent(app, StaffLogins.class)).create();
        // create() alone already starts LocationMonitoringService, so the intent is taken from the
        // screen before any other lifecycle step.
        Intent service = shadowOf(controller.get()).getNextStartedService();
        assertEquals(LocationMonitoringService.class.getName(), service.getComponent().getClassName());
        // The service is built and started by hand so that it actually runs.
        Robolectric.buildService(LocationMonitoringService.class, service).create().startCommand(0, 1);
        fix(17.0727, 78.2);
        // The screen goes on only after the fix has been saved in StoreData, so it reads a known
        // position when it resumes.
        waitFor(() -> new StoreData(app).getLatitude().equals("17.0727"));
        StaffLogins screen = controller.start().postCreate(null).resume().visible().get();
        // The spinner's adapter appears only after the staff list arrives.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.staff_name)).getAdapter() != null);
        return screen;
    }

    private static String text(StaffLogins screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
