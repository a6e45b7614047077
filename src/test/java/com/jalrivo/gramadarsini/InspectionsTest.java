/*
 * Drives the field-inspection screens end to end under Robolectric against the test backend. Each
 * test runs as the officer and opens a screen from its tile on the employee home, the way a user
 * would. It then fills and submits the screen and checks what the local database kept, and after
 * the matching upload service has run, what the backend store holds. The helpers follow one
 * pattern: build an activity, click, read the next started intent, then build the target screen
 * with that intent. The main looper is idled between steps so that posted work and adapter updates
 * have run. G.P. status and nursery inspections are saved on the device first and uploaded later,
 * while hostel inspections and their sections are sent to the backend as they are submitted.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Aathmeeyudu.AathmeeyuduHome;
import com.jalrivo.gramadarsini.Aathmeeyudu.Questions;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.Harithaharam.HarithaharamActivity;
import com.jalrivo.gramadarsini.services.GpstatusIntentServices;
import com.jalrivo.gramadarsini.services.NurseriesInspectionService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

public class InspectionsTest extends AppTest {
    /**
     * Application context used to build DBHelper and for the lookups that take a context argument.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated before each test. Tests read saved rows through it to check what a screen wrote
     * and whether an upload has emptied the table.
     */
    private DBHelper db;

    /**
     * Runs before each test: signs in as the officer, grants the device, then runs the master-data
     * sync directly through handleIntent. Waiting for three nurseries makes sure the sync's writes
     * are in the database before any screen fills its spinners. Tests that add backend rows run
     * the sync again and wait for the new count.
     */
    @Before
    public void officerWithMasterData() throws Exception {
        signIn("officer");
        grantDevice();
        db = new DBHelper(app);
        Robolectric.buildIntentService(SaveInstitutionTypes.class, new Intent()).create().handleIntent();
        waitFor(() -> db.getAllNurseries().size() == 3);
    }

    @Test
    public void gpStatusIsSavedThenUploaded() throws Exception {
        GpStatusActivity screen = open(R.id.gpstatus, GpStatusActivity.class);
        Spinner gps = screen.findViewById(R.id.grama_mandal_spin);
        // The Kothur entry sits at position 1, and the tests select by that index throughout.
        assertEquals("Kothur", gps.getItemAtPosition(1));
        gps.setSelection(1);
        ((EditText) screen.findViewById(R.id.remarks)).setText("Drains cleaned");
        // Idling lets the spinner's selection callbacks run before the click reads the fields.
        idle();
        screen.findViewById(R.id.btn_submit).performClick();
        // With no type chosen, submit is refused with a toast and nothing is written to the
        // device.
        assertEquals("Please Select Type", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getGpStatus(app).isEmpty());

        ((Spinner) screen.findViewById(R.id.type_spinner)).setSelection(1);
        idle();
        ((Spinner) screen.findViewById(R.id.status_spinner)).setSelection(1);
        idle();
        screen.findViewById(R.id.btn_submit).performClick();
        // A successful save is reported in a dialog rather than a toast, so shownMessage reads the
        // dialog's message view.
        assertEquals("G.P Status Saved\nSuccessfully!", shownMessage());
        assertEquals("Good", db.getGpStatus(app).get(0).getGp_status());
        // The screen closes itself after the dialog's delay and opens the employee home.
        // backToHome waits that out so the next screen starts cleanly.
        backToHome(screen);

        // The employee home starts the upload. The wait ends once the local G.P. status table is
        // empty.
        upload(GpstatusIntentServices.class, () -> db.getGpStatus(app).isEmpty());
        // The uploaded row is found by the officer's employee id, 4. The chosen panchayat is
        // expected as id 1, and the type, status and remarks must match what the form held.
        JSONObject stored = backend.store.find("gp_status", "employee_id", "4");
        assertEquals("1", stored.getString("grama_panchayat_id"));
        assertEquals("GP Sanitation", stored.getString("type"));
        assertEquals("Good", stored.getString("status"));
        assertEquals("Drains cleaned", stored.getString("remarks"));
    }

    @Test
    public void gpStatusBeforeTheFirstSyncAsksForAPanchayat() {
        // Removing the local panchayats leaves the spinner empty, as on a device before its first
        // sync. Submit then asks for a panchayat first, even though the remarks are filled.
        db.DeleteGPanchayaths();
        GpStatusActivity screen = open(R.id.gpstatus, GpStatusActivity.class);
        ((EditText) screen.findViewById(R.id.remarks)).setText("Drains cleaned");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Grama Panchayath", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getGpStatus(app).isEmpty());
    }

    @Test
    public void nurseryInspectionIsUploadedWithItsPhotoAndListed() throws Exception {
        HarithaharamActivity screen = open(R.id.haritha, HarithaharamActivity.class);
        // An untouched form is refused at its first check, the mandal.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Mandal", ShadowToast.getTextOfLatestToast());

        fillNurseryForm(screen);
        ((RadioButton) screen.findViewById(R.id.stock_no)).setChecked(true);
        idle();
        screen.findViewById(R.id.submit).performClick();
        // Submit launches the camera. Once answerCapture returns the photo, the inspection is
        // saved locally with nursery id 1.
        File photo = answerCapture(screen);
        assertEquals("1", db.getNurseriesInspection(app).get(0).getNursery_id());
        assertEquals("Nurseries Inspected\nSuccessfully!", shownMessage());
        backToHome(screen);

        upload(NurseriesInspectionService.class, () -> db.getNurseriesInspection(app).isEmpty());
        JSONObject stored = backend.store.find("nursery_inspections", "employee_id", "4");
        assertEquals("No", stored.getString("stock_register"));
        assertEquals("Yes", stored.getString("visiters_register"));
        assertEquals("Seedlings healthy", stored.getString("remarks"));
        // After the upload, the photo is in the backend's nurseryInspections folder under the name
        // stored in photograph, and the device copy is gone.
        assertNotNull(backend.store.file("nurseryInspections/" + stored.getString("photograph")));
        assertFalse(photo.exists());

        // a later one of a nursery whose G.P. is gone: its names come back null
        String old = backend.store.insert("nurseries", new JSONObject().put("mandal_id", "2").put("gp_id", "9")
                .put("nursery_name", "Old Nursery")).getString("id");
        // Its remarks and photograph are empty, and its nursery's gp_id 9 matches no panchayat in
        // the store.
        backend.store.insert("nursery_inspections", new JSONObject().put("employee_id", "4").put("nursery_id", old)
                .put("date", "2024-1-5").put("remarks", "").put("photograph", ""));
        // The report list is fetched from the backend, so the adapter is only set once the
        // response has been handled.
        ListView list = open(R.id.nursery_inspection_cardview, NurseryInspectionReports.class).findViewById(R.id.nursery_inspectionlist);
        waitFor(() -> list.getAdapter() != null);
        // Lays out the rows, so that getChildAt returns real row views.
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        // Row 0 is the seeded inspection: its missing G.P. name shows as empty text, and its empty
        // remarks show as " - NA -".
        assertEquals("", text(list, 0, R.id.gpname));
        assertEquals(" - NA -", text(list, 0, R.id.nursery_remarks));
        assertEquals("Kothur Nursery", text(list, 1, R.id.nersery_name));
        assertEquals("Kothur", text(list, 1, R.id.gpname));
        assertEquals("Seedlings healthy", text(list, 1, R.id.nursery_remarks));
        ImageView picture = list.getChildAt(1).findViewById(R.id.photo);
        // The photo loads asynchronously. Each poll advances the main looper by 250 ms until a
        // bitmap has been set on the view.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(360, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        list.getAdapter().getView(0, list.getChildAt(1), list); // Kothur's row view reused for the one without a G.P.
        // The recycled view must not keep Kothur's text, so binding a null G.P. name has to reset
        // the field to empty.
        assertEquals("", text(list, 1, R.id.gpname));
    }

    @Test
    public void namesakesInAnotherMandalLeaveTheChosenNursery() throws Exception {
        // Adds a second panchayat named Kothur, in mandal 2, with a nursery of the same name.
        // After the sync runs again there are four nurseries.
        String gp = backend.store.insert("panchayats", new JSONObject().put("gp_name", "Kothur").put("location_id", "2")
                .put("organization_id", "1")).getString("id");
        backend.store.insert("nurseries", new JSONObject().put("mandal_id", "2").put("gp_id", gp).put("nursery_name", "Kothur Nursery"));
        Robolectric.buildIntentService(SaveInstitutionTypes.class, new Intent()).create().handleIntent();
        waitFor(() -> db.getAllNurseries().size() == 4);

        HarithaharamActivity screen = open(R.id.haritha, HarithaharamActivity.class);
        fillNurseryForm(screen);
        screen.findViewById(R.id.submit).performClick();
        answerCapture(screen);
        // Picking Kothur in the first mandal must still save nursery id 1, not the namesake's id.
        assertEquals("1", db.getNurseriesInspection(app).get(0).getNursery_id());
        backToHome(screen);
    }

    @Test
    public void nurseryInspectionIsKeptWhenTheScreenIsRecreatedDuringThePhoto() throws Exception {
        // setup() takes the screen from create through resume without going through the home tile.
        ActivityController<HarithaharamActivity> controller = Robolectric.buildActivity(HarithaharamActivity.class).setup();
        fillNurseryForm(controller.get());
        controller.get().findViewById(R.id.submit).performClick();
        // The camera intent is kept so that its result can be delivered to the recreated screen.
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The screen creates the photo file before it launches the camera. The first file in the
        // pictures folder is taken, and a 480x360 JPEG is written into it as the camera would.
        File photo = controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        ImageIO.write(new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // the process is killed meanwhile: a new screen from the saved state gets the result before it resumes
        Bundle state = new Bundle();
        controller.saveInstanceState(state).pause().stop().destroy();
        // The new screen goes through create, start and state restore but not resume, so the
        // camera result arrives before onResume, as it does after a process restart.
        ActivityController<HarithaharamActivity> again = Robolectric.buildActivity(HarithaharamActivity.class)
                .create(state).start().restoreInstanceState(state).postCreate(state);
        HarithaharamActivity screen = again.get();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        again.resume().visible();
        assertEquals("Nurseries Inspected\nSuccessfully!", shownMessage());
        assertEquals("1", db.getNurseriesInspection(app).get(0).getNursery_id());
        // The saved row holds the path of the file created before recreation, which means that
        // path had to survive in the saved state.
        assertEquals(photo.getPath(), db.getNurseriesInspection(app).get(0).getPhotograph());
        backToHome(screen);
    }

    @Test
    public void hostelInspectionStartsTakesASectionAndStops() throws Exception {
        AathmeeyuduHome home = open(R.id.aathme, AathmeeyuduHome.class);
        TextView start = home.findViewById(R.id.start);
        assertEquals("Aathmeyudu - Girls Hostel Kothur", ((TextView) home.findViewById(R.id.title_name)).getText().toString());
        // Tiles are tried only after the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.sanitation).performClick();
        // Before an inspection is started, a section tile only shows a toast and starts no
        // activity.
        assertEquals(" Please Start Inspection ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // Start creates a hostel_inspections row in the backend and changes the button label. The
        // row is kept in inspection for the checks that follow.
        start.performClick();
        waitFor(() -> "Stop Inspection".contentEquals(start.getText()));
        assertEquals("Stared successfully", ShadowToast.getTextOfLatestToast());
        JSONObject inspection = backend.store.find("hostel_inspections", "employee_id", "4");
        assertEquals("Girls Hostel Kothur", inspection.getString("hostel_name"));

        home.findViewById(R.id.sanitation).performClick();
        Intent section = shadowOf(home).getNextStartedActivity();
        assertEquals("sanitation", section.getStringExtra("inspection"));
        // The section tile passes the section name in the inspection extra, and the form is built
        // from that same intent.
        Questions form = Robolectric.buildActivity(Questions.class, section).setup().get();
        form.findViewById(R.id.submit).performClick();
        // An empty submit puts an error on ansh.
        assertEquals("Field should not be empty", ((EditText) form.findViewById(R.id.ansh)).getError().toString());
        for (int id : new int[]{R.id.ansh, R.id.ansi, R.id.ansj, R.id.ansk, R.id.ansl, R.id.ansm, R.id.ansn}) {
            ((EditText) form.findViewById(id)).setText("4");
        }
        ((RadioButton) form.findViewById(R.id.radioButtonc2)).setChecked(true);
        // Every field holds 4 and radioButtonc2 is ticked. The stored row then has type 1,
        // building Yes, clean No and remarks 4.
        form.findViewById(R.id.submit).performClick();
        // The form finishes only after the backend has accepted the section.
        waitFor(form::isFinishing);
        assertEquals("updated successfully", ShadowToast.getTextOfLatestToast());
        // The section row is linked to the started inspection through inspection_id.
        JSONObject sanitation = backend.store.find("hostel_forms", "inspection_id", inspection.getString("id"));
        assertEquals("1", sanitation.getString("type"));
        assertEquals("Yes", sanitation.getString("institution_located_gov_pvt_building"));
        assertEquals("No", sanitation.getString("hostel_kept_clean"));
        assertEquals("4", sanitation.getString("sanitation_remarks"));

        // A second click on the same button ends the inspection, and the label goes back to Start.
        start.performClick();
        waitFor(() -> "Start Inspection".contentEquals(start.getText()));
        assertEquals("Ended successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(inspection.getString("to_time").equals("null"));
    }

    @Test
    public void sectionSentWithoutAStartedInspectionStaysOpen() {
        // Opens the water section directly, with no inspection started.
        Questions form = Robolectric.buildActivity(Questions.class,
                new Intent(app, Questions.class).putExtra("inspection", "water")).setup().get();
        for (int id : new int[]{R.id.ansd, R.id.anse, R.id.ansf, R.id.ansg}) {
            ((EditText) form.findViewById(id)).setText("Tap water");
        }
        form.findViewById(R.id.submit).performClick();
        // The send fails, so the form shows a retry toast, stays open, and no section is stored.
        waitFor(() -> "Please try again later ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(backend.store.table("hostel_forms").isEmpty());
    }

    /** Opens a screen from its tile on the employee home, as a user does. */
    private static <T extends Activity> T open(int tile, Class<T> screen) {
        // A fresh home is built for each call, so the next started activity is the one this tile
        // started.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails early if the tile opens a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the screen's posted loading finish before the caller reads it.
        idle();
        return activity;
    }

    /** Picks Kothur mandal, G.P. and nursery and fills every field of the form. */
    private static void fillNurseryForm(HarithaharamActivity screen) {
        ((Spinner) screen.findViewById(R.id.nursery_madal)).setSelection(1);
        Spinner gps = screen.findViewById(R.id.nursery_gp);
        // Each choice refills the next spinner from the local master data. Waiting for 3 and then
        // 2 entries makes sure the dependent spinner has been refilled for the chosen parent,
        // because a selection made earlier would pick from the old list.
        waitFor(() -> gps.getCount() == 3);
        gps.setSelection(1);
        Spinner nurseries = screen.findViewById(R.id.nursery);
        waitFor(() -> nurseries.getCount() == 2);
        nurseries.setSelection(1);
        // Every numeric field gets 5, so submit gets past the field checks.
        for (int id : new int[]{R.id.stock_availability, R.id.target_raising, R.id.target_conversion,
                R.id.target_leftover_stock, R.id.bagfilling_raising, R.id.bagfilling_conversion, R.id.ts_raising,
                R.id.ts_conversion, R.id.no_casual, R.id.replace_casualities, R.id.watering, R.id.shifting,
                R.id.grading, R.id.bore_position, R.id.infrastructure, R.id.bush_fencing, R.id.woden_gate, R.id.no_plants}) {
            ((TextView) screen.findViewById(id)).setText("5");
        }
        ((TextView) screen.findViewById(R.id.inspection_remarks)).setText("Seedlings healthy");
        idle();
    }

    /** Runs the upload the employee home starts when it shows online, until done holds. */
    private static void upload(Class<? extends android.app.IntentService> service, BooleanSupplier done) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started;
        // Building the home starts several services, and the loop skips them until it finds the
        // wanted one. If that service never started, the queue runs out, started becomes null and
        // the test fails.
        do {
            started = shadowOf(home).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(service.getName()));
        // Runs the service synchronously, with the same intent the home started.
        Robolectric.buildIntentService(service, started).create().handleIntent();
        waitFor(done);
    }

    /** The saved message stays three seconds, then the employee home opens. */
    private static void backToHome(Activity screen) throws InterruptedException {
        // 3200 ms gives the three-second delay a 200 ms margin. The test then checks that the
        // screen finished and started the employee home.
        Thread.sleep(3200);
        waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String shownMessage() {
        // Fails with a null pointer if the latest dialog has no standard message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(ListView list, int row, int id) {
        // Needs the rows laid out first, as populateItems does.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks that are due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
