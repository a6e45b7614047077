/*
 * Exercises the leave flow under Robolectric: applying from the list screen, how leaves are listed
 * by status, cancelling, rejection by the head, and failures when the backend refuses or the
 * network is off. listScreen is shared state: openList stores the list's controller there,
 * openApply pauses it, and returnToList resumes it and waits for the row count to reflect what was
 * just saved. Dates are picked through the date dialogs' listeners as offsets from today. Expected
 * values come from day for stored fields and from shown for displayed ones. Backend rows are
 * either seeded directly or changed through HTTP calls made with the head's token.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LeavesTest extends AppTest {
    /**
     * Set by openList. openApply and returnToList use it, so openList must have run before either
     * of them.
     */
    private ActivityController<LeavesStatusReports> listScreen;

    @Test
    public void appliedLeaveIsListedAsAppliedAfterTheDatesAreSetRight() throws Exception {
        signIn("officer");
        LeaveAct apply = openApply();
        // The officer has no leaves yet, so the list shows No Records Found. openApply waits for
        // that toast before it moves on.
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
        Spinner types = apply.findViewById(R.id.leave_types_spin);
        assertEquals(3, types.getCount());
        // Week off sits at index 2. The final choice in this test is index 0, which is stored as
        // leave type 1 and listed as Casual Leave.
        assertEquals("Week off", types.getItemAtPosition(2));
        types.setSelection(1);
        pick(apply, R.id.from_date, 3);
        // From 3 days ahead to 1 day ahead is a reversed range. Submit refuses it with a toast and
        // nothing is sent.
        pick(apply, R.id.to_date, 1);
        ((EditText) apply.findViewById(R.id.reason_for_leave)).setText("Family function");
        ((RadioButton) apply.findViewById(R.id.radioButton)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.leavebtn).performClick();
        assertEquals("please select valid dates ", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("leaves").isEmpty());

        // Moving to_date to 4 days ahead makes a two-day leave.
        pick(apply, R.id.to_date, 4);
        types.setSelection(0); // a type change keeps Half/Full hidden for a multi-day leave
        shadowOf(Looper.getMainLooper()).idle();
        // leave_layout holds the Half/Full choice. It stays hidden here and the leave is stored as
        // full, with is_full 1.
        assertEquals(View.GONE, apply.findViewById(R.id.leave_layout).getVisibility());
        apply.findViewById(R.id.leavebtn).performClick();
        // The form finishes once the backend has accepted the leave.
        waitFor(apply::isFinishing);

        assertEquals("Saved Successfully!", ShadowToast.getTextOfLatestToast());
        JSONObject leave = backend.store.table("leaves").get(0);
        assertEquals(day(3), leave.getString("from_date"));
        assertEquals(day(4), leave.getString("to_date"));
        assertEquals("1", leave.getString("leave_type"));
        assertEquals("1", leave.getString("is_full"));
        assertEquals("Family function", leave.getString("reason"));
        // radioButton assigns the leave to the department head, stored as assigned_to 1 with head
        // employee 2.
        assertEquals("1", leave.getString("assigned_to"));
        assertEquals("2", leave.getString("assigned_employee_id"));

        // Resuming the paused list brings in the new leave as its only row.
        View row = returnToList(1).get(0);
        assertEquals("Applied", text(row, R.id.leave_status));
        assertEquals("Casual Leave", text(row, R.id.leave_type));
        assertEquals("Devi Head", text(row, R.id.assigned_empname));
        assertEquals(shown(3), text(row, R.id.from_date));
        // A multi-day leave shows its end date prefixed with To.
        assertEquals("To " + shown(4), text(row, R.id.to_date));
    }

    @Test
    public void weekOffIsAppliedForOneDay() throws Exception {
        signIn("officer");
        LeaveAct apply = openApply();
        ((Spinner) apply.findViewById(R.id.leave_types_spin)).setSelection(2);
        // Choosing Week off swaps the date range for the single select_date field.
        waitFor(() -> apply.findViewById(R.id.date_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, apply.findViewById(R.id.linaer_from_date).getVisibility());
        pick(apply, R.id.select_date, 2);
        apply.findViewById(R.id.leavebtn).performClick();
        waitFor(apply::isFinishing);

        JSONObject leave = backend.store.table("leaves").get(0);
        // A week off is stored with type 99 and is_weekoff 99, the same from and to dates, and a
        // fixed reason.
        assertEquals("99", leave.getString("leave_type"));
        assertEquals("99", leave.getString("is_weekoff"));
        assertEquals(day(2), leave.getString("from_date"));
        assertEquals(day(2), leave.getString("to_date"));
        assertEquals("week off", leave.getString("reason"));
        View row = returnToList(1).get(0);
        assertEquals("Week off", text(row, R.id.leave_type));
        // Its row hides the assignee and the end date.
        assertEquals(View.GONE, row.findViewById(R.id.asgined_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.to_date).getVisibility());
        assertEquals(shown(2), text(row, R.id.from_date));
    }

    @Test
    public void cancellingAnAppliedLeaveShowsItCancelled() throws Exception {
        StoreData session = signIn("officer");
        // Status 1 is approved and spans days 5 to 7. Status 0 is applied and covers a single day,
        // and both are seeded with is_full 0.
        String approved = seedLeave(session, "1", 5, 7);
        String applied = seedLeave(session, "0", 2, 2);
        LeavesStatusReports list = openList();
        waitFor(() -> count(list) == 2);
        ListView leaves = list.findViewById(R.id.leaves_list);
        Adapter adapter = leaves.getAdapter();
        // With null as the view, getView builds a fresh row. A single day with is_full 0 shows
        // Half Day after its date.
        View halfDay = adapter.getView(0, null, leaves);
        assertEquals(shown(2) + " (Half Day)", text(halfDay, R.id.from_date));
        View reused = adapter.getView(1, halfDay, leaves); // a single-day row reused for a multi-day leave
        // Rebinding must show to_date again for the multi-day leave.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.to_date).getVisibility());
        assertEquals("Approved", text(reused, R.id.leave_status));

        // Row 0 is the applied single-day leave, the one whose cancel is confirmed next.
        View row = rows(list).get(0);
        row.findViewById(R.id.cancel_leave).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Cancel  Request ?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list sets a new adapter after it reloads, so a different adapter instance marks the
        // reload.
        waitFor(() -> leaves.getAdapter() != adapter);

        assertEquals("Cancel Successfully!", ShadowToast.getTextOfLatestToast());
        // Only the clicked leave is cancelled in the store. The approved one is left as it was.
        assertEquals("1", backend.store.find("leaves", "id", applied).getString("is_cancelled"));
        assertEquals("0", backend.store.find("leaves", "id", approved).getString("is_cancelled"));
        row = rows(list).get(0);
        assertEquals("Requested leave was cancel by user", text(row, R.id.request_cancel));
        assertEquals(View.GONE, row.findViewById(R.id.cancel_leave).getVisibility());
    }

    @Test
    public void leaveRejectedByTheHeadShowsItsReason() throws Exception {
        StoreData session = signIn("officer");
        String id = seedLeave(session, "0", 1, 2);
        // A token issued for user 2, the head, lets the test act as the head.
        String head = "?token=" + backend.store.issueToken(backend.store.find("users", "id", "2"));
        // The head's list of submitted leaves contains the officer's leave, with the officer's
        // name.
        JSONObject submitted = http("GET", "https://portal.example/api/getLeavesSubmitted" + head, null)
                .getJSONArray("leaves").getJSONObject(0);
        assertEquals(id, submitted.getString("id"));
        assertEquals("Ravi Officer", submitted.getString("name"));
        // Status 2 rejects the leave and gives a reason.
        http("POST", "https://reports.example/api/postStatusForLeavesSubmitted" + head, new JSONObject()
                .put("leave_id", id).put("status", "2").put("reject_reason", "Inspection week"));

        LeavesStatusReports list = openList();
        waitFor(() -> count(list) == 1);
        View row = rows(list).get(0);
        // A rejected row shows its reason and hides cancel. Tapping rejected opens a popup that
        // repeats the reason.
        assertEquals("Rejected", text(row, R.id.leave_status));
        assertEquals("Inspection week", text(row, R.id.reject_reason));
        assertEquals(View.VISIBLE, row.findViewById(R.id.reason_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cancel_leave).getVisibility());
        row.findViewById(R.id.rejected).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Inspection week", ((TextView) popup.findViewById(R.id.reject_reason)).getText().toString());
    }

    @Test
    public void submitStopsWithoutAHeadKeepsTheFormWhenRefusedAndNeedsTheNetwork() throws Exception {
        StoreData session = signIn("officer");
        LeaveAct apply = openApply();
        pick(apply, R.id.from_date, 1);
        pick(apply, R.id.to_date, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-day range shows the Half/Full choice.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.leave_layout).getVisibility());
        ((EditText) apply.findViewById(R.id.reason_for_leave)).setText("Fever");
        apply.findViewById(R.id.leavebtn).performClick();
        // With no head chosen, submit shows a toast and stops there.
        assertEquals("please select Dept or Mandal Head", ShadowToast.getTextOfLatestToast());

        ((RadioButton) apply.findViewById(R.id.radioButton2)).setChecked(true);
        // With an expired token the backend refuses the leave. The form stays open and nothing is
        // stored.
        session.setUsertoken("expired");
        apply.findViewById(R.id.leavebtn).performClick();
        waitFor(() -> "Saved Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.isFinishing());
        assertTrue(backend.store.table("leaves").isEmpty());

        // Offline, submit shows a connection notice instead of sending.
        offline();
        apply.findViewById(R.id.leavebtn).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Please check your data/WiFi \n connection and try again later",
                ((TextView) notice.findViewById(R.id.text)).getText().toString());
    }

    /** From the home tile to the list, then its button to the request form with the types loaded. */
    private LeaveAct openApply() {
        LeavesStatusReports list = openList();
        // Waits for the list's first load, which always ends in a toast here, before leaving the
        // list.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        list.findViewById(R.id.take_leave).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LeaveAct.class.getName(), intent.getComponent().getClassName());
        // The list is paused rather than destroyed, so that returnToList can resume it.
        listScreen.pause();
        LeaveAct apply = Robolectric.buildActivity(LeaveAct.class, intent).setup().get();
        Spinner heads = apply.findViewById(R.id.mandal_spinner);
        // The heads spinner gets its adapter once the request form has finished loading.
        waitFor(() -> heads.getAdapter() != null);
        return apply;
    }

    private LeavesStatusReports openList() {
        // A fresh home each time, so the next started activity is the list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.leaves_cardview).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LeavesStatusReports.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so that later steps can pause and resume the list.
        listScreen = Robolectric.buildActivity(LeavesStatusReports.class, intent).setup();
        return listScreen.get();
    }

    private List<View> returnToList(int expected) {
        // Resuming makes the list load again. The wait ends at the expected count, and then the
        // laid-out rows are returned.
        listScreen.resume();
        waitFor(() -> count(listScreen.get()) == expected);
        return rows(listScreen.get());
    }

    private static int count(LeavesStatusReports list) {
        Adapter adapter = ((ListView) list.findViewById(R.id.leaves_list)).getAdapter();
        // Returns -1 before any adapter is set, so a wait for 0 rows cannot pass before the list
        // has loaded.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** The rows the list shows. */
    private static List<View> rows(LeavesStatusReports list) {
        ListView listView = list.findViewById(R.id.leaves_list);
        // Creates the row views; otherwise the list may have no children to read.
        shadowOf(listView).populateItems();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            rows.add(listView.getChildAt(i));
        }
        return rows;
    }

    /** Picks the day that many days ahead in the date dialog that the glyph opens. */
    private static void pick(LeaveAct apply, int glyph, int daysAhead) {
        // The click opens a DatePickerDialog. Its listener is called directly with the target
        // date's fields, and the month is zero-based as Calendar gives it.
        apply.findViewById(glyph).performClick();
        Calendar c = ahead(daysAhead);
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback()
                .onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    /** A leave of the employee as applyLeave stores it, assigned to the department head (user 2). */
    private String seedLeave(StoreData session, String status, int from, int to) throws Exception {
        // Type 2, Sick Leave, is seeded as a half day (is_full 0), not a week off, and not
        // cancelled. The created id is returned so tests can look the leave up.
        return backend.store.insert("leaves", new JSONObject().put("user_id", session.getUserid())
                .put("created_at", "2030-01-02 09:00:00").put("from_date", day(from)).put("to_date", day(to))
                .put("leave_type", "2").put("leave_name", "Sick Leave").put("is_full", "0").put("reason", "Fever")
                .put("assigned_to", "1").put("assigned_employee_id", "2").put("assigned_employee_name", "Devi Head")
                .put("is_weekoff", "0").put("status", status).put("reject_reason", "").put("is_cancelled", "0"))
                .getString("id");
    }

    private static JSONObject http(String method, String url, JSONObject body) throws Exception {
        // Sends a body only when one is given, as JSON text in UTF-8. Any status other than 200
        // fails the test before the reply is parsed.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Calendar ahead(int days) {
        // Counts from the current day, so test dates move with the day of the run. The add rolls
        // over into the next month and year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /** The day as the date fields hold it: year-month-day, unpadded. */
    private static String day(int daysAhead) {
        Calendar c = ahead(daysAhead);
        // Calendar months are zero-based, hence the +1. For example, the 5th of March gives the
        // year, then -3-5.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static String shown(int daysAhead) {
        // Two-digit day, short month name and four-digit year, in the default locale, as the rows
        // display them.
        return new SimpleDateFormat("dd MMM yyyy").format(ahead(daysAhead).getTime());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
