/*
 * Robolectric tests for the ecotourism drawer home, which is opened from its tile on the employee
 * home under different roles. The tests cover drawer rows shown by role and the screens or
 * fragments they open, a head approving and rejecting leaves and the officer's leave status list,
 * a password change from Settings followed by sign-in, the reports menu, the app-update prompt,
 * back and logout, syncing what the device kept and an expired session, and the guest OTP sign-in.
 * Helpers click drawer rows through ClickNavigation and then idle the main looper, read the
 * fragment in content_frame, and return the class name of the next started activity. Calling
 * signIn again within a test switches the role for the rest of that test.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.About;
import com.jalrivo.gramadarsini.AppTest;
import com.jalrivo.gramadarsini.ChangePasswordAlert;
import com.jalrivo.gramadarsini.Consolidate.DepartmentWiseView;
import com.jalrivo.gramadarsini.Departments;
import com.jalrivo.gramadarsini.EmployeeCurrentMonth;
import com.jalrivo.gramadarsini.EmployeeCustomDate;
import com.jalrivo.gramadarsini.EmployeeEarlyLeavers;
import com.jalrivo.gramadarsini.EmployeeLastSevenDays;
import com.jalrivo.gramadarsini.EmployeeLateComers;
import com.jalrivo.gramadarsini.EmployeeTimeOffList;
import com.jalrivo.gramadarsini.EmployeeTodayReport;
import com.jalrivo.gramadarsini.EmployeeYesterdayReport;
import com.jalrivo.gramadarsini.EmployeesReport;
import com.jalrivo.gramadarsini.Faq;
import com.jalrivo.gramadarsini.FixedGeocoder;
import com.jalrivo.gramadarsini.HeadQuarters;
import com.jalrivo.gramadarsini.Home;
import com.jalrivo.gramadarsini.LeavesStatusReports;
import com.jalrivo.gramadarsini.LoginActivity;
import com.jalrivo.gramadarsini.MainActivity;
import com.jalrivo.gramadarsini.PrivacyPolicy;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.SaveInstitutionTypes;
import com.jalrivo.gramadarsini.Settings;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
import com.jalrivo.gramadarsini.DataBase.VisitedEntity;
import com.jalrivo.gramadarsini.services.VisitedLocationsIntentServices;
import com.jalrivo.gramadarsini.StaffModule.StaffLogins;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class DrawerHomeTest extends AppTest {

    @Test
    public void drawerRowsFollowTheRoleAndOpenTheirScreens() throws Exception {
        signIn("depthead");
        EcotourismHome home = open();
        // The home opens with EcoHomeActivity in the content frame.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EcoHomeActivity);
        // For a department head, the leave and report rows show while the staff and employees rows
        // stay hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.leave_lay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.empreport_lay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.staff_lay).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.employeeslay).getVisibility());

        // Each info page loads its field from organization 1, and the assertion checks the title
        // set for that page.
        assertEquals("About", shown(home, R.id.about_lay, About.class, "about_us"));
        assertEquals("Privacy Policy", shown(home, R.id.policy_lay, PrivacyPolicy.class, "privacy_policy"));
        assertEquals("FAQ's", shown(home, R.id.faqlay, Faq.class, "faq"));
        click(home, R.id.settinglay);
        assertTrue(current(home) instanceof Settings);
        // The Settings fragment's department and headquarters buttons open their own activities.
        assertEquals(Departments.class.getName(), started(home, current(home).getView().findViewById(R.id.department)));
        assertEquals(HeadQuarters.class.getName(), started(home, current(home).getView().findViewById(R.id.head_quarter)));

        click(home, R.id.sharelay);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row wraps a text intent in a chooser; the text ends with the app's store id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.jalrivo.gramadarsini"));
        // rows and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] rows = {R.id.profile_lay, R.id.tourism_lay, R.id.loc_lay, R.id.officer_lay, R.id.activity_lay, R.id.feedback_lay};
        Class<?>[] screens = {EcoUserProfile.class, EcotourismPlacesActivity.class, KnowLocation.class, KnowOfficer.class, EcoActivities.class, Feedback.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), started(home, home.findViewById(rows[i])));
        }
        click(home, R.id.home_lay);
        int[] tiles = {R.id.tourism, R.id.where, R.id.officer, R.id.activities, R.id.feedback};
        for (int i = 0; i < tiles.length; i++) {
            // The home tiles have no profile entry, so tiles[i] maps to screens[i + 1]; for
            // example, tourism opens EcotourismPlacesActivity.
            assertEquals(screens[i + 1].getName(), started(home, current(home).getView().findViewById(tiles[i])));
        }

        signIn("supervisor");
        EcotourismHome supervisorHome = open();
        assertEquals(View.GONE, supervisorHome.findViewById(R.id.leave_lay).getVisibility());
        // A supervisor loses the leave row, and the staff row opens StaffLogins.
        assertEquals(StaffLogins.class.getName(), started(supervisorHome, supervisorHome.findViewById(R.id.staff_lay)));
    }

    @Test
    public void headApprovesOneLeaveAndRejectsAnother() throws Exception {
        // The first leave is marked cancelled, which is why the head's pending list is expected to
        // hold two.
        leave("2026-12-14", "Earned Leave").put("is_cancelled", "1");
        leave("2026-12-21", "Casual Leave");
        leave("2026-12-28", "Sick Leave");
        signIn("depthead");
        EcotourismHome home = open();
        click(home, R.id.leave_lay);
        RecyclerView pending = home.findViewById(R.id.recycler_view);
        waitFor(() -> pending.getChildCount() == 2);
        pending.getChildAt(0).findViewById(R.id.approve).performClick();
        // Approving writes status 1 to the store, and the card then leaves the pending list.
        waitFor(() -> backend.store.find("leaves", "status", "1") != null);
        waitFor(() -> pending.getChildCount() == 1);
        pending.getChildAt(0).findViewById(R.id.reject).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reject dialog is accepted without typing, and the stored reason is "rejected".
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.store.find("leaves", "status", "2") != null);
        assertEquals("rejected", backend.store.find("leaves", "status", "2").getString("reject_reason"));

        signIn("officer");
        LeavesStatusReports own = Robolectric.buildActivity(LeavesStatusReports.class).setup().get();
        ListView list = own.findViewById(R.id.leaves_list);
        // The officer's own list holds all three leaves, the cancelled one included.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Makes the ListView build its rows so they can be read by position.
        shadowOf(list).populateItems();
        assertEquals("Rejected", text(list.getChildAt(0), R.id.leave_status));
        assertEquals("Approved", text(list.getChildAt(1), R.id.leave_status));
    }

    @Test
    public void passwordChangedFromSettingsSignsIn() throws Exception {
        signIn("admin");
        EcotourismHome home = open();
        click(home, R.id.settinglay);
        current(home).getView().findViewById(R.id.changepassword).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ((ChangePasswordAlert) home.getSupportFragmentManager().findFragmentByTag("changepassword")).getDialog();
        ((EditText) dialog.findViewById(R.id.currentpass)).setText("admin123");
        ((EditText) dialog.findViewById(R.id.newpass)).setText("fresh456");
        ((EditText) dialog.findViewById(R.id.conformpass)).setText("fresh45");
        dialog.findViewById(R.id.positive_button).performClick();
        // With a mismatched confirmation the request is refused with a toast and the dialog stays
        // usable.
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.conformpass)).setText("fresh456");
        synchronized (backend.store) { // the answer waits until the dialog is closed
            dialog.findViewById(R.id.positive_button).performClick();
            dialog.findViewById(R.id.close_button).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the reply, the home finishes and reopens MainActivity with CLEAR_TOP set.
        waitFor(home::isFinishing);
        assertEquals("Your Password has changed.", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("admin");
        ((EditText) login.findViewById(R.id.password)).setText("fresh456");
        login.findViewById(R.id.login).performClick();
        // The login screen finishing is taken as the new password being accepted.
        waitFor(login::isFinishing);
    }

    @Test
    public void reportsMenuOpensEachReportForTheRole() throws Exception {
        signIn("admin");
        EcotourismHome home = open();
        click(home, R.id.empreport_lay);
        assertTrue(current(home) instanceof EmployeesReport);
        View menu = current(home).getView();
        // An admin sees the admin block, with the department row hidden.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adminlay).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.department).getVisibility());
        // The nine rows and nine report classes are paired by index.
        int[] rows = {R.id.today, R.id.late, R.id.early, R.id.timeoff, R.id.yesterday, R.id.sevendays, R.id.current, R.id.custom, R.id.customconsul};
        Class<?>[] reports = {EmployeeTodayReport.class, EmployeeLateComers.class, EmployeeEarlyLeavers.class, EmployeeTimeOffList.class,
                EmployeeYesterdayReport.class, EmployeeLastSevenDays.class, EmployeeCurrentMonth.class, EmployeeCustomDate.class, DepartmentWiseView.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(reports[i].getName(), started(home, menu.findViewById(rows[i])));
        }
    }

    @Test
    public void onlyAnotherVersionAsksForAnUpdate() throws Exception {
        signIn("officer");
        open();
        // When the stored version matches the app, no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Changing the backend's version row makes the next open show the update prompt, whose b1
        // button opens the market link.
        backend.store.find("app_versions", "id", "1").put("version", "1.1");
        EcotourismHome home = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
        assertEquals("market://details?id=com.jalrivo.gramadarsini", shadowOf(home).getNextStartedActivity().getDataString());

        // a device with no app for the market link is not left behind the prompt
        Dialog first = ShadowDialog.getLatestDialog();
        // With activity checks on, Robolectric fails a startActivity that nothing resolves, like a
        // device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        waitFor(() -> ShadowDialog.getLatestDialog() != first);
        ShadowDialog.getLatestDialog().findViewById(R.id.b1).performClick();
        // Even then, the prompt is dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAndLogoutReturnToHome() throws Exception {
        StoreData session = signIn("officer");
        session.setEco_user_token("p123");
        EcotourismHome home = open();
        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(Home.class.getName(), back.getComponent().getClassName());
        // Compares the whole flag set, so any extra flag would fail.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());

        home = open();
        click(home, R.id.logout_lay);
        assertEquals(Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logout resets userlogin to "0", clears the eco token, opens Home and finishes.
        assertEquals("0", session.getUserlogin());
        assertEquals("", session.getEco_user_token());
    }

    @Test
    public void homeSyncsWhatTheDeviceKeptAndAnExpiredSessionSignsInAgain() throws Exception {
        StoreData session = signIn("officer");
        // Marks the device as having been offline.
        session.setOffline_loc("Offline");
        File photo = File.createTempFile("visit", ".jpg");
        // A real 480x360 JPEG, so the kept photo can be read and uploaded.
        ImageIO.write(new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // One kept start visit for employee 4 at the same coordinates as the visit tests.
        db.addAttendance(new LocationEntity(17.385, 78.4867, "", photo.getPath(), "1", "1", "1", 0, 0, 0, 0, 0, 0, 0),
                System.currentTimeMillis(), "4", 0, "1", "0");
        VisitedEntity visit = new VisitedEntity();
        visit.setEmp_id("4");
        db.visited_locations(visit);
        EcotourismHome home = open();
        // Opening the home uploads the kept row, empties the local table and sets offline_loc to
        // "online".
        waitFor(() -> db.getAllAttendance(home).isEmpty() && "online".equals(session.getOffline_loc()));
        assertEquals(1, backend.store.table("attendance").size());
        assertEquals(FixedGeocoder.line, backend.store.find("attendance", "employee_id", "4").getString("time_in_location"));
        // The kept visited-location row also ends up as the user's geolocation on the backend.
        assertEquals(FixedGeocoder.line, backend.store.find("users", "id", "4").getString("geolocation"));
        Intent sync = shadowOf(home).getNextStartedService();
        // Skips other started services until the one carrying inputExtra, which must be the
        // master-data sync holding the user token.
        while (!sync.hasExtra("inputExtra")) {
            sync = shadowOf(home).getNextStartedService();
        }
        assertEquals(SaveInstitutionTypes.class.getName(), sync.getComponent().getClassName());
        assertEquals(session.getUsertoken(), sync.getStringExtra("inputExtra"));
        // The visited-locations service is started right after the sync.
        assertEquals(VisitedLocationsIntentServices.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        session.setOffline_loc("Offline");
        session.setUsertoken("expired");
        // With a token the backend rejects, the home finishes and sends the user to LoginActivity.
        EcotourismHome expired = open();
        waitFor(expired::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        settle();
        // After settling, no second activity has started, so the redirect happens only once.
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void otpSignInLeadsByUserAndRefusesAWrongOtp() throws Exception {
        OTPActivity wrong = otp("9100000001");
        ((EditText) wrong.findViewById(R.id.enter_otp)).setText("0000");
        // A wrong OTP shows a toast and the screen stays open.
        wrong.findViewById(R.id.proceed).performClick();
        assertEquals("OTP doesn't match", ShadowToast.getTextOfLatestToast());

        // Mobile 9100000001 leads to the home and stores the mobile and a non-empty token in the
        // session.
        assertEquals(EcotourismHome.class.getName(), verified(otp("9100000001")));
        StoreData session = new StoreData(RuntimeEnvironment.getApplication());
        assertEquals("9100000001", session.getEco_mobile());
        assertFalse(session.getEco_user_token().isEmpty());

        // Mobile 9100000077 leads to the profile screen instead.
        assertEquals(EcoUserProfile.class.getName(), verified(otp("9100000077")));
        EcoUserProfile profile = Robolectric.buildActivity(EcoUserProfile.class).setup().get();
        waitFor(() -> "9100000077".contentEquals(((TextView) profile.findViewById(R.id.eco_mobile)).getText()));
        ((EditText) profile.findViewById(R.id.u_name)).setText("Latha");
        profile.findViewById(R.id.save).performClick();
        // Saving the name writes it to public_users and returns to the home.
        waitFor(profile::isFinishing);
        assertEquals(EcotourismHome.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Latha", backend.store.find("public_users", "mobile", "9100000077").getString("name"));
    }

    /** Opens the drawer home from its tile on the employee home, as an employee does. */
    private EcotourismHome open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile on MainActivity yields the intent that builds EcotourismHome.
        main.findViewById(R.id.tourismadminlayout).performClick();
        EcotourismHome home = Robolectric.buildActivity(EcotourismHome.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets posted work, such as the version check, run before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /** A guest asks for an OTP for the mobile and reaches the OTP screen with it. */
    private OTPActivity otp(String mobile) {
        EcotourismLoginAct login = Robolectric.buildActivity(EcotourismLoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        login.findViewById(R.id.btn_otp).performClick();
        // The login screen finishes once the OTP request has been answered.
        waitFor(login::isFinishing);
        // The OTP screen is built from the intent the login started, which carries the mobile and
        // OTP.
        return Robolectric.buildActivity(OTPActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Types the OTP the screen was given and returns the screen it leads to. */
    private static String verified(OTPActivity screen) {
        ((EditText) screen.findViewById(R.id.enter_otp)).setText(screen.getIntent().getStringExtra("otp"));
        screen.findViewById(R.id.proceed).performClick();
        waitFor(screen::isFinishing);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private JSONObject leave(String date, String name) throws Exception {
        // A pending leave (status 0) by user 4 assigned to employee 2; only the dates and leave
        // names differ between calls.
        return backend.store.insert("leaves", new JSONObject().put("user_id", "4").put("created_at", "2026-12-18 09:00:00")
                .put("from_date", date).put("to_date", date).put("leave_type", "1").put("is_full", "1")
                .put("reason", "family function").put("assigned_to", "1").put("assigned_employee_id", "2").put("is_weekoff", "0")
                .put("leave_name", name).put("assigned_employee_name", "Devi Head").put("status", "0")
                .put("reject_reason", "").put("is_cancelled", "0"));
    }

    private static void click(EcotourismHome home, int row) {
        // Calls the drawer handler directly with the row view, then idles so the fragment change
        // is applied.
        home.ClickNavigation(home.findViewById(row));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Fragment current(EcotourismHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Clicks the drawer row and checks that its page shows that field of the aboutus reply; returns the title. */
    private String shown(EcotourismHome home, int row, Class<?> page, String field) throws Exception {
        click(home, row);
        assertTrue(page.isInstance(current(home)));
        WebView web = current(home).getView().findViewById(R.id.WebView);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        // The WebView's loaded data must equal the organization's field exactly.
        assertEquals(backend.store.find("organizations", "id", "1").getString(field), shadowOf(web).getLastLoadData().data);
        return home.getTitle().toString();
    }

    private static String started(EcotourismHome home, View row) {
        // Returns the class name of the activity the click started; the call fails if none
        // started.
        row.performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
