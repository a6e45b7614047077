/*
 * Robolectric tests for the G.P. visit screen, which is opened from the attendance tile on the
 * employee home. The tests cover master data filling the pickers, start and end visits saved to
 * the local database and then sent to the fake backend, offline saving, assigned visits, a photo
 * taken before any GPS fix, the screen being rebuilt while the camera is open, and a denied
 * location permission. Before each test, the setup signs in as an officer and loads master data,
 * so every test starts with the pickers' data in the local database. The helpers open the screen
 * the way a user does, fill the pickers and a fix, wait out the saved message, and run the upload
 * service by hand.
 */
package com.jalrivo.gramadarsini.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrivo.gramadarsini.AppTest;
import com.jalrivo.gramadarsini.FixedGeocoder;
import com.jalrivo.gramadarsini.MainActivity;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.SaveInstitutionTypes;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
import com.jalrivo.gramadarsini.services.SendLoggedAttendance;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class GpVisitTest extends AppTest {
    /**
     * Opened fresh before each test on the same database that the screen and the services write,
     * so assertions read exactly what they stored.
     */
    private DBHelper db;

    @Before
    public void officerWithMasterData() throws Exception {
        signIn("officer");
        grantDevice();
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // Runs the master-data service in the test thread; the wait below polls until the three
        // phase rows it writes are in the local table.
        Robolectric.buildIntentService(SaveInstitutionTypes.class, new Intent()).create().handleIntent();
        waitFor(() -> db.getAllPhases().size() == 3);
    }

    @Test
    public void masterDataFillsThePickersAfterSignIn() throws Exception {
        // This extra headquarters row is expected to reach the local mandal table (four rows after
        // the sync) and to show at picker position 3, after the placeholder at 0.
        backend.store.insert("headquarters", new JSONObject().put("location_name", "Amangal").put("status", "1"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the attendance upload first and the master-data sync second; each
        // getNextStartedService call consumes one entry, so this order is required.
        assertEquals(SendLoggedAttendance.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        Intent masterData = shadowOf(home).getNextStartedService();
        assertEquals(SaveInstitutionTypes.class.getName(), masterData.getComponent().getClassName());
        // Robolectric only records started services, so the recorded master-data intent is run
        // here by hand.
        Robolectric.buildIntentService(SaveInstitutionTypes.class, masterData).create().handleIntent();
        waitFor(() -> db.getAllMandals().size() == 4);

        MarkAttendanceNew visit = open();
        Spinner mandals = visit.findViewById(R.id.madal);
        assertEquals("-Please Select-", mandals.getItemAtPosition(0));
        assertEquals("Amangal", mandals.getItemAtPosition(3));
        // Choosing the first mandal loads its gram panchayats; three entries means they have
        // arrived, with Inmulnarva at position 2.
        mandals.setSelection(1);
        waitFor(() -> ((Spinner) visit.findViewById(R.id.grama)).getCount() == 3);
        assertEquals("Inmulnarva", ((Spinner) visit.findViewById(R.id.grama)).getItemAtPosition(2));
        assertEquals("Phase II", ((Spinner) visit.findViewById(R.id.phase)).getItemAtPosition(2));
    }

    @Test
    public void startVisitIsLoggedThenUploadedWithItsPhoto() throws Exception {
        MarkAttendanceNew visit = open();
        // Starting with nothing chosen only shows a toast, with no capture and no row.
        visit.findViewById(R.id.timein).performClick();
        assertEquals("Please Select Mandal To Visit", ShadowToast.getTextOfLatestToast());

        choose(visit);
        ((CheckBox) visit.findViewById(R.id.p2)).setChecked(true);
        visit.findViewById(R.id.timein).performClick();
        File photo = answerCapture(visit);

        LocationEntity row = db.getAllAttendance(visit).get(0);
        // Type 0 marks a start visit; an end visit saves type 1, as the next test checks.
        assertEquals(0, row.getType());
        // The online row keeps an empty address, yet the uploaded record carries the geocoder's
        // line as time_in_location.
        assertEquals("", row.getFulladdress());
        assertEquals("1", row.getGrama_panchayat_id());
        assertEquals(1, row.getP2_ava());
        assertEquals("G.P Start Visit  Saved\nSuccessfully!", shownMessage());
        backToHome(visit);

        upload();
        JSONObject stored = backend.store.find("attendance", "employee_id", "4");
        // 17.385 is the latitude that choose gives to fix.
        assertEquals("17.385", stored.getString("time_in_latitude"));
        assertEquals(FixedGeocoder.line, stored.getString("time_in_location"));
        assertEquals("1", stored.getString("location_id"));
        assertEquals("1", stored.getString("p2_available"));
        assertNotNull(backend.store.file("employee_images/" + stored.getString("time_in_image")));
        // The local photo is gone once the upload has sent it to employee_images.
        assertFalse(photo.exists());
    }

    @Test
    public void endVisitTheSameDayClosesIt() throws Exception {
        // A visit opened today for employee 4 with time_out "null" makes the screen offer End
        // Visit and show Kothur, the name of G.P. 1.
        backend.store.insert("attendance", new JSONObject().put("employee_id", "4").put("date", today())
                .put("time_in", today() + " 04:00:00").put("time_out", "null").put("location_id", "1")
                .put("grama_panchayat_id", "1").put("phase_id", "1"));
        MarkAttendanceNew visit = open();
        waitFor(() -> visit.findViewById(R.id.timeout).getVisibility() == View.VISIBLE);
        assertEquals("Kothur", ((TextView) visit.findViewById(R.id.gp_name)).getText().toString());
        // A new fix must arrive before ending, shown by the latitude field filling.
        fix(17.3851, 78.4868);
        waitFor(() -> ((TextView) visit.findViewById(R.id.latitude)).getText().length() > 0);
        visit.findViewById(R.id.timeout).performClick();
        answerCapture(visit);
        assertEquals(1, db.getAllAttendance(visit).get(0).getType());
        backToHome(visit);

        upload();
        assertEquals(FixedGeocoder.line, backend.store.find("attendance", "employee_id", "4").getString("time_out_location"));
        // Opened again after the end visit, the screen shows the saved dialog instead of the
        // buttons; screen() accepts that state.
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("G.P End Visit  Saved\nSuccessfully!", shownMessage());
    }

    @Test
    public void offlineStartIsKeptAndUploadedOnceOnline() throws Exception {
        offline();
        MarkAttendanceNew visit = open();
        assertEquals(View.VISIBLE, visit.findViewById(R.id.timein).getVisibility());
        choose(visit);
        visit.findViewById(R.id.timein).performClick();
        answerCapture(visit);
        // Offline, the address is stored as "offline" and the session's time_in stays "0", while
        // the backend gets nothing until later.
        assertEquals("offline", db.getAllAttendance(visit).get(0).getFulladdress());
        assertEquals("0", new StoreData(visit).getTime_in());
        backToHome(visit);
        assertEquals(0, backend.store.table("attendance").size());

        online();
        // Back online, the home again starts SendLoggedAttendance first; running it uploads the
        // kept row with a geocoded address.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent send = shadowOf(home).getNextStartedService();
        assertEquals(SendLoggedAttendance.class.getName(), send.getComponent().getClassName());
        upload();
        assertEquals(FixedGeocoder.line, backend.store.find("attendance", "employee_id", "4").getString("time_in_location"));
    }

    @Test
    public void assignedVisitKeepsTheAssignedNames() throws Exception {
        // An assignment for employee 4 (mandal 2, G.P. 3, phase 2) makes the screen show Elikatta,
        // hide the picker block and still allow a start.
        backend.store.insert("visit_assignments", new JSONObject().put("employee_id", "4").put("location_id", "2")
                .put("grama_panchayat_id", "3").put("phase_id", "2"));
        MarkAttendanceNew visit = open();
        waitFor(() -> "Elikatta".contentEquals(((TextView) visit.findViewById(R.id.gp_name)).getText()));
        assertEquals(View.GONE, visit.findViewById(R.id.timein_lay).getVisibility());
        fix(17.3851, 78.4868);
        waitFor(() -> ((TextView) visit.findViewById(R.id.latitude)).getText().length() > 0);
        visit.findViewById(R.id.timein).performClick();
        answerCapture(visit);

        assertEquals("3", db.getAllAttendance(visit).get(0).getGrama_panchayat_id());
        // The session keeps the names of the assigned mandal, G.P. and phase, not those of any
        // picker choice.
        StoreData session = new StoreData(visit);
        assertEquals("Shadnagar", session.getMandalName());
        assertEquals("Elikatta", session.getGramapName());
        assertEquals("Phase II", session.getPhaseName());
    }

    @Test
    public void photoBeforeTheFirstFixIsNotTakenForAVisit() throws Exception {
        MarkAttendanceNew visit = open();
        // pick sets the pickers without a fix, so the photo is refused with a toast and no row is
        // saved.
        pick(visit);
        visit.findViewById(R.id.timein).performClick();
        answerCapture(visit);
        assertEquals("Location not found yet, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllAttendance(visit).isEmpty());

        // With a fix added, the same steps save the visit.
        choose(visit);
        visit.findViewById(R.id.timein).performClick();
        answerCapture(visit);
        assertEquals("1", db.getAllAttendance(visit).get(0).getGrama_panchayat_id());
        assertEquals("G.P Start Visit  Saved\nSuccessfully!", shownMessage());
    }

    @Test
    public void visitSurvivesTheScreenRecreatedWhileTheCameraIsOpen() {
        ActivityController<MarkAttendanceNew> screen = screen();
        choose(screen.get());
        screen.get().findViewById(R.id.timein).performClick();
        // The camera intent is kept, so that its result can be delivered to the rebuilt screen.
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // as Android does: the screen behind the camera is ended, built anew from its saved
        // state, then given the photo
        Bundle state = new Bundle();
        // The old instance runs pause, stop, save and destroy into state; the new one is created
        // from the same intent and that state.
        screen.pause().stop().saveInstanceState(state).destroy();
        MarkAttendanceNew visit = Robolectric.buildActivity(MarkAttendanceNew.class, screen.getIntent())
                .create(state).start().restoreInstanceState(state).get();
        // The result carries null data, so the saved row and names can come only from what the
        // rebuilt screen restored.
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK, null);

        LocationEntity row = db.getAllAttendance(visit).get(0);
        assertEquals(0, row.getType());
        assertEquals("1", row.getGrama_panchayat_id());
        assertEquals("Kothur", new StoreData(visit).getGramapName());
        assertEquals("G.P Start Visit  Saved\nSuccessfully!", shownMessage());
    }

    @Test
    public void deniedLocationIsToldAndNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MarkAttendanceNew> screen = screen();
        // The permission request the screen made when it opened.
        PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast());
        // After pause and resume the last request is the same object, so no new request was made.
        screen.pause().resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    /**
     * For tests that need only the activity; tests that drive the lifecycle use screen().
     */
    private MarkAttendanceNew open() {
        return screen().get();
    }

    /** Opens the visit screen from its tile on the employee home, as a user does. */
    private ActivityController<MarkAttendanceNew> screen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.attendance_cardview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<MarkAttendanceNew> screen = Robolectric.buildActivity(MarkAttendanceNew.class, intent).setup();
        MarkAttendanceNew visit = screen.get();
        // Ready means not finishing and showing Start, End or the saved dialog, which covers the
        // fresh, open-visit and finished cases.
        waitFor(() -> !visit.isFinishing() && (visit.findViewById(R.id.timein).getVisibility() == View.VISIBLE
                || visit.findViewById(R.id.timeout).getVisibility() == View.VISIBLE || ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return screen;
    }

    /** Picks as pick does, and a GPS fix. */
    private static void choose(MarkAttendanceNew visit) {
        pick(visit);
        // These coordinates are the ones the upload test expects back as "17.385".
        fix(17.385, 78.4867);
        waitFor(() -> ((TextView) visit.findViewById(R.id.latitude)).getText().length() > 0);
    }

    /** Picks mandal Kothur, G.P. Kothur and Phase I. */
    private static void pick(MarkAttendanceNew visit) {
        ((Spinner) visit.findViewById(R.id.madal)).setSelection(1);
        // Three G.P. entries show that mandal 1's list has loaded; position 1 is then Kothur.
        waitFor(() -> ((Spinner) visit.findViewById(R.id.grama)).getCount() == 3);
        ((Spinner) visit.findViewById(R.id.grama)).setSelection(1);
        ((Spinner) visit.findViewById(R.id.phase)).setSelection(1);
        // Runs the queued selection callbacks before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownMessage() {
        // Reads the body text of the latest dialog; the message uses Android's standard message
        // id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The saved message stays three seconds, then the employee home opens. */
    private static void backToHome(MarkAttendanceNew visit) throws InterruptedException {
        // Sleeps 3.2 s, just past the three-second display, before polling for the screen to
        // finish.
        Thread.sleep(3200);
        waitFor(visit::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
    }

    private void upload() {
        // Runs the upload directly; an empty local attendance table means every row was sent and
        // removed.
        Robolectric.buildIntentService(SendLoggedAttendance.class, new Intent()).create().handleIntent();
        waitFor(() -> db.getAllAttendance(RuntimeEnvironment.getApplication()).isEmpty());
    }

    private static String today() {
        // Formats as yyyy-MM-dd in UTC, whatever the JVM's default zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date());
    }
}
