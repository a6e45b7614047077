/*
 * Drives the visit-recording screen end to end under Robolectric. Each test signs in as an officer
 * and loads institution types through the SaveInstitutionTypes service. It then opens
 * VisitLocationActivity from the MainActivity tile and checks what lands in the local DBHelper
 * table and, after VisitedLocationsIntentServices runs, in the backend's store. The helpers chain
 * as open, record, startedUpload, upload: record saves a visit and finishes the screen,
 * startedUpload finds the service intent the screen started, and upload runs it and waits for the
 * local table to empty.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrivo.gramadarsini.DataBase.ClientTypesEntity;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.VisitedEntity;
import com.jalrivo.gramadarsini.services.VisitedLocationsIntentServices;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class VisitsTest extends AppTest {
    /**
     * One application object is shared by the database, the started-service list and the system
     * settings that the helpers read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DBHelper db;

    @Before
    public void officerWithMasterData() throws Exception {
        signIn("officer");
        grantDevice();
        db = new DBHelper(app);
        // The master-data service runs once, directly, and the wait holds the test until both
        // institution places are in the local database, where the screen's spinners read them.
        Robolectric.buildIntentService(SaveInstitutionTypes.class, new Intent()).create().handleIntent();
        waitFor(() -> db.getInstitutionPlaces(app).size() == 2);
    }

    @Test
    public void recordedVisitIsUploadedAndListedWithItsPhoto() throws Exception {
        VisitLocationActivity screen = open();
        // Position 0 of the type spinner is Primary School, while record(screen, 1, ...) below
        // picks the type whose first place is PHC Elikatta.
        assertEquals("Primary School", ((Spinner) screen.findViewById(R.id.client_types)).getItemAtPosition(0));
        ((RadioButton) screen.findViewById(R.id.radioButton)).setChecked(true);
        File photo = record(screen, 1, "PHC Elikatta", "Medicines in stock");

        // The toast is read after record has already seen the screen finishing, so it is the last
        // one the save showed.
        assertEquals("Visit Saved Successfully", ShadowToast.getTextOfLatestToast());
        VisitedEntity row = db.getVisitedLocations(app).get(0);
        assertEquals("4", row.getEmp_id());
        assertEquals("2", row.getClients_id());
        assertEquals("2", row.getClient_type_id());
        assertEquals("2", row.getMandals());
        assertEquals("3", row.getGrama_panchaya());
        assertEquals("1", row.getPhase());
        assertEquals("High", row.getPriority());
        assertEquals(FixedGeocoder.line, row.getFulladdress());
        // The row keeps the captured file's path, and after a successful upload that file is gone,
        // as checked next.
        assertEquals(photo.getPath(), row.getImagepath());

        // An online save starts the upload service, so the intent is found here, unlike the
        // offline test where startedUpload gives null.
        upload(startedUpload());
        assertFalse(photo.exists());
        JSONObject stored = backend.store.find("punched_locations", "employee_id", "4");
        assertEquals("2", stored.getString("institution_name"));
        assertEquals("2", stored.getString("institution_type_id"));
        assertEquals("3", stored.getString("grama_panchayat_id"));
        assertEquals("High", stored.getString("priority"));
        assertEquals("Medicines in stock", stored.getString("comments"));
        // punched_time equals the local row's time, so the upload sends the moment of recording,
        // not the moment of upload.
        assertEquals(row.getTime(), stored.getString("punched_time"));
        // The image field holds a file name that must exist under clients/ in the store.
        assertNotNull(backend.store.file("clients/" + stored.getString("image")));

        // This second visit goes straight into the store with institution type 9, which the list
        // cannot match to a loaded type, and with empty comments, so row 1 shows how both are
        // rendered.
        backend.store.insert("punched_locations", new JSONObject().put("employee_id", "4").put("institution_name", "1")
                .put("institution_type_id", "9").put("punched_time", "2027-01-05 09:00:00").put("location", "Kothur")
                .put("comments", "").put("image", ""));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.punch).performClick();
        // The punched-locations screen is built from the intent MainActivity started, so it gets
        // whatever extras the home put in.
        PunchLocationActivity punched = Robolectric.buildActivity(PunchLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = punched.findViewById(R.id.punchlocation);
        // The adapter is set only once the visits have been fetched, so the test waits for it
        // before counting rows.
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        View visit = adapter.getView(0, null, list);
        assertEquals("PHC Elikatta", text(visit, R.id.cli_name));
        assertEquals("Primary Health Centre", text(visit, R.id.locationp));
        assertEquals(FixedGeocoder.line, text(visit, R.id.inst_name));
        assertEquals(row.getTime(), text(visit, R.id.datep));
        ImageView picture = visit.findViewById(R.id.loctionpic);
        // At most 100 rounds of 50 ms real sleep plus 250 ms of looper time: about 5 s of
        // wall-clock for the photo to load off the main thread and be delivered.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso batches its deliveries
        }
        assertNotNull(picture.getDrawable());
        // Passing the first row as convertView checks that every field is overwritten; stale text
        // from the PHC Elikatta visit would fail the asserts below.
        View unknownType = adapter.getView(1, visit, list); // the visit's row view reused
        assertEquals("ZPHS Kothur", text(unknownType, R.id.cli_name));
        assertEquals("", text(unknownType, R.id.locationp));
        assertEquals(" - NA -", text(unknownType, R.id.commentsp));
    }

    @Test
    public void aVisitNeedsAnInstitutionPhasePhotoAndPosition() throws Exception {
        // A type with no places empties the institution spinner, which is the first thing the save
        // button rejects.
        ClientTypesEntity noPlaces = new ClientTypesEntity();
        noPlaces.setId("3");
        noPlaces.setDepartment("Anganwadi");
        db.AddInstitutionTypes(noPlaces);
        VisitLocationActivity screen = open();
        Spinner types = screen.findViewById(R.id.client_types);
        types.setSelection(2);
        waitFor(() -> ((Spinner) screen.findViewById(R.id.client_spin)).getCount() == 0);
        screen.findViewById(R.id.marklocation).performClick();
        // The save button reports one missing item at a time, in the order institution, phase,
        // photo, position, so each step supplies only the item just reported to reach the next
        // message.
        assertEquals("Please Select Institution", ShadowToast.getTextOfLatestToast());

        types.setSelection(0);
        waitFor(() -> "ZPHS Kothur".equals(((Spinner) screen.findViewById(R.id.client_spin)).getSelectedItem()));
        screen.findViewById(R.id.marklocation).performClick();
        assertEquals("Please Select Phase", ShadowToast.getTextOfLatestToast());

        ((Spinner) screen.findViewById(R.id.phase)).setSelection(1);
        // Idling lets the spinner deliver its selection callback before the save is tried.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.marklocation).performClick();
        assertEquals("Please Take Photo", ShadowToast.getTextOfLatestToast());

        // With automatic time off, the camera button refuses and shows the toast instead of
        // starting a capture.
        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "0");
        screen.findViewById(R.id.take_photo).performClick();
        assertEquals("turn on automatic date/time settings to Proceed", ShadowToast.getTextOfLatestToast());

        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        screen.findViewById(R.id.take_photo).performClick();
        answerCapture(screen);
        screen.findViewById(R.id.marklocation).performClick();
        // No position fix was given in this test, so the save stops at the position check and
        // nothing is written.
        assertEquals("Please wait, fetching your location", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getVisitedLocations(app).isEmpty());
    }

    @Test
    public void offlineVisitGetsItsAddressWhenUploaded() throws Exception {
        offline();
        VisitLocationActivity screen = open();
        record(screen, 0, "ZPHS Kothur", "");
        assertEquals("Offline", db.getVisitedLocations(app).get(0).getFulladdress());
        // An offline save starts no upload service, and the address is stored as Offline.
        assertNull(startedUpload());

        online();
        // Run with an empty intent, the service still finds the pending row, and it fills in the
        // geocoded address that the offline save lacked.
        upload(new Intent());
        assertEquals(FixedGeocoder.line, backend.store.find("punched_locations", "employee_id", "4").getString("location"));
    }

    @Test
    public void refusedUploadKeepsTheVisitAndSaysWhy() throws Exception {
        // Place 1 is ZPHS Kothur, the name the list showed for institution_name 1. Removing it on
        // the server only makes the upload refer to an institution the server no longer has, while
        // the local copy still offers it.
        backend.store.table("institution_places").remove(backend.store.find("institution_places", "id", "1"));
        VisitLocationActivity screen = open();
        File photo = record(screen, 0, "ZPHS Kothur", "");
        // The upload helper is not used here because it waits for the local table to empty, which
        // a refused upload never does.
        Robolectric.buildIntentService(VisitedLocationsIntentServices.class, startedUpload()).create().handleIntent();
        waitFor(() -> "Institution not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, db.getVisitedLocations(app).size());
        assertTrue(photo.exists());
        assertTrue(backend.store.table("punched_locations").isEmpty());
    }

    /** Opens the visit screen from its tile on the employee home. */
    private static VisitLocationActivity open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.visit_loc_cardview).performClick();
        // The visit screen is built from the intent the tile started, so it receives whatever the
        // home put in it.
        return Robolectric.buildActivity(VisitLocationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Picks the type (and so its first place) and Phase I, writes the comments, gets a fix and a photo, and saves. */
    private static File record(VisitLocationActivity screen, int type, String place, String comments) throws Exception {
        ((Spinner) screen.findViewById(R.id.client_types)).setSelection(type);
        // Selecting a type reloads the place spinner; waiting for the named place keeps the save
        // from using the previous type's place.
        waitFor(() -> place.equals(((Spinner) screen.findViewById(R.id.client_spin)).getSelectedItem()));
        ((Spinner) screen.findViewById(R.id.phase)).setSelection(1);
        ((EditText) screen.findViewById(R.id.comments)).setText(comments);
        fix(17.385, 78.4867);
        // The save needs a shown position, so the photo and save wait until the fix has reached
        // the latitude field.
        waitFor(() -> ((TextView) screen.findViewById(R.id.latitude)).getText().length() > 0);
        screen.findViewById(R.id.take_photo).performClick();
        File photo = answerCapture(screen);
        screen.findViewById(R.id.marklocation).performClick();
        // A successful save finishes the screen; a failed check leaves it open with a toast.
        assertTrue(screen.isFinishing());
        return photo;
    }

    /** The upload the visit screen started, or null. */
    private Intent startedUpload() {
        Intent upload = null;
        // Only the last matching intent is kept, so if more than one upload was started, the
        // latest one wins.
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (VisitedLocationsIntentServices.class.getName().equals(intent.getComponent().getClassName())) {
                upload = intent;
            }
        }
        return upload;
    }

    private void upload(Intent intent) {
        Robolectric.buildIntentService(VisitedLocationsIntentServices.class, intent).create().handleIntent();
        // The upload counts as finished once the local table is empty, since a successful upload
        // removes the row.
        waitFor(() -> db.getVisitedLocations(app).isEmpty());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
