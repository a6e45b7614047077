/*
 * Checks the attendance report screens against attendance rows seeded straight into the test
 * backend's store or uploaded over HTTP. Each test signs in as one role, seeds a day, opens a
 * screen and waits until its list or recycler has an adapter, then reads the row texts through
 * `shown`, `texts` or `counts`. The field `consolidatedView` holds the screen opened by
 * `consolidated`, and `employees` reads the next started activity from it, so `consolidated` must
 * run before `employees`. The per-day reports use UTC dates, while the consolidated views use the
 * default-zone date the app itself uses.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Consolidate.DepartmentWiseView;
import com.jalrivo.gramadarsini.Consolidate.LocationwiseConsolideReports;
import com.jalrivo.gramadarsini.Consolidate.LocationwiseView;
import com.jalrivo.gramadarsini.Consolidate.MandalConsolideReports;
import com.jalrivo.gramadarsini.Consolidate.MandalView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportsTest extends AppTest {
    private Activity consolidatedView;

    @Test
    public void theEightReportsListTheDaysEmployees() throws Exception {
        // The admin role is the one whose report screens are checked below.
        signIn("admin");
        LocalDate today = LocalDate.now(ZoneOffset.UTC); // the stand-in's days are the uploads' UTC days
        String yesterday = today.minusDays(1).toString();
        String weekAgo = today.minusDays(8).toString();
        // Today's day gives three present rows: employee 4 and employee 7 inserted directly, and
        // employee 6 uploaded over HTTP.
        seedDay(today.toString());
        attend("5", yesterday, "09:20:00", "17:40:00", "10");
        attend("1", weekAgo, "09:00:00", "17:30:00", "10");
        // A one-hour time-off for employee 4, which the time-off list must show.
        backend.store.insert("timeoff", new JSONObject().put("employee_id", "4").put("date", today.toString())
                .put("time_off_start", "11:00:00").put("time_off_stop", "12:00:00").put("reason", "Bank")
                .put("ttl_time", "01:00:00"));

        Activity report = open(EmployeeTodayReport.class, R.id.employeepresentlist);
        // The present list holds employees 4, 6 and 7 from seedDay, in that order.
        assertEquals(Arrays.asList("Ravi Officer", "Ramu Watcher", "Lakshmi Guard"), shown(report, R.id.employeepresentlist, R.id.name));
        // shown yields three texts per row, so entries 3 to 5 are the second row, Ramu's upload:
        // time in, time out and the place the upload named.
        assertEquals(Arrays.asList("Time In : " + today + " 10:15:00", "Time Out : " + today + " 16:30:00", "Shadnagar Forest Range"),
                shown(report, R.id.employeepresentlist, R.id.time_in, R.id.time_out, R.id.working_place).subList(3, 6));
        // The absent list holds the seeded employees with no attendance row today.
        assertEquals(Arrays.asList("Anil Admin", "Devi Head", "Mohan Mandal", "Sita Supervisor"), shown(report, R.id.list, R.id.emp_name));

        report = open(EmployeeLateComers.class, R.id.latelist);
        // The late-by values are 20 minutes after 09:50 and 45 minutes after 10:15, so both imply
        // the same 09:30 start.
        assertEquals(Arrays.asList("Ravi Officer", "Late by : 00:20:00", "Ramu Watcher", "Late by : 00:45:00"),
                shown(report, R.id.latelist, R.id.name, R.id.hours));
        report = open(EmployeeEarlyLeavers.class, R.id.latelist);
        // Ramu's 16:30 time out is one hour early, which implies a 17:30 end. Ravi left at 17:45,
        // and Lakshmi has no time out at all, so neither is listed.
        assertEquals(Arrays.asList("Ramu Watcher", "Time Out : " + today + " 16:30:00", "Early by : 01:00:00"),
                shown(report, R.id.latelist, R.id.name, R.id.time, R.id.hours));
        report = open(EmployeeTimeOffList.class, R.id.list);
        assertEquals(Arrays.asList("Ravi Officer", "From : 11:00:00", "Total : 01:00:00"),
                shown(report, R.id.list, R.id.name, R.id.timestart, R.id.ttltime));

        report = open(EmployeeYesterdayReport.class, R.id.employeepresentlist);
        // Only employee 5 has an attendance row dated yesterday.
        assertEquals(Arrays.asList("Sita Supervisor", yesterday), shown(report, R.id.employeepresentlist, R.id.name, R.id.date));
        // Six employees have no row for yesterday.
        assertEquals(6, shown(report, R.id.list, R.id.emp_name).size());
        report = open(EmployeeLastSevenDays.class, R.id.employeepresentlist);
        assertEquals(Arrays.asList("Ravi Officer", "Sita Supervisor", "Ramu Watcher", "Lakshmi Guard"),
                shown(report, R.id.employeepresentlist, R.id.name));
        // The month list is worked out at run time, because yesterday and the day eight days ago
        // may fall in the previous month. For example, on the 3rd of a month the week-old row for
        // Anil drops out.
        List<String> month = new ArrayList<>();
        for (String[] day : new String[][]{{"Anil Admin", weekAgo}, {"Ravi Officer", today.toString()},
                {"Sita Supervisor", yesterday}, {"Ramu Watcher", today.toString()}, {"Lakshmi Guard", today.toString()}}) {
            // Comparing the first seven characters compares year and month, for example 2024-06
            // from 2024-06-01.
            if (day[1].substring(0, 7).equals(today.toString().substring(0, 7))) {
                month.add(day[0]);
            }
        }
        report = open(EmployeeCurrentMonth.class, R.id.employeepresentlist);
        assertEquals(month, shown(report, R.id.employeepresentlist, R.id.name));

        EmployeeCustomDate custom = Robolectric.buildActivity(EmployeeCustomDate.class).setup().get();
        custom.findViewById(R.id.btn_date).performClick();
        // Tapping before either date is picked only shows this toast and loads nothing.
        assertEquals("Please select From and To dates", ShadowToast.getTextOfLatestToast());
        // The range from yesterday to today covers employee 5's row as well as today's three rows.
        pick(custom, R.id.from_date, today.minusDays(1));
        pick(custom, R.id.to_date, today);
        assertEquals(yesterday, ((TextView) custom.findViewById(R.id.from_date)).getText().toString());
        custom.findViewById(R.id.btn_date).performClick();
        ListView present = custom.findViewById(R.id.employeepresentlist);
        // The list gets its adapter only after the backend answers.
        waitFor(() -> present.getAdapter() != null);
        assertEquals(Arrays.asList("Ravi Officer", "Sita Supervisor", "Ramu Watcher", "Lakshmi Guard"),
                shown(custom, R.id.employeepresentlist, R.id.name));
        // This range's absent list holds one name fewer than today's, because Sita attended
        // yesterday.
        assertEquals(Arrays.asList("Anil Admin", "Devi Head", "Mohan Mandal"), shown(custom, R.id.list, R.id.emp_name));
    }

    @Test
    public void adminSeesDepartmentsAndTheDeviatorsOfOne() throws Exception {
        // The columns are name, total, present, absent, late, early and deviators; in each row
        // present plus absent equals total.
        List<View> rows = consolidated("admin", DepartmentWiseView.class, 2);
        assertEquals(Arrays.asList("Panchayat Raj", "4", "1", "3", "1", "0", "1"), counts(rows.get(0)));
        assertEquals(Arrays.asList("Forest", "3", "2", "1", "1", "1", "1"), counts(rows.get(1)));
        // Tapping the deviators count of the Forest row opens the list for department 2.
        Activity list = employees(rows.get(1), R.id.devlators, LocationwiseConsolideReports.class, "deviators", "department_id", "2");
        assertEquals(Arrays.asList("Lakshmi Guard"), shown(list, R.id.list, R.id.emp_name));
    }

    @Test
    public void departmentHeadSeesLocationsAndTheAbsentOfOne() throws Exception {
        // The Shadnagar location has no seeded employees, so every count in its row is zero.
        List<View> rows = consolidated("depthead", LocationwiseView.class, 2);
        assertEquals(Arrays.asList("Kothur", "4", "1", "3", "1", "0", "1"), counts(rows.get(0)));
        assertEquals(Arrays.asList("Shadnagar", "0", "0", "0", "0", "0", "0"), counts(rows.get(1)));
        // The absent list for the Kothur row is keyed by department_id 1.
        Activity list = employees(rows.get(0), R.id.absent, LocationwiseConsolideReports.class, "absent", "department_id", "1");
        assertEquals(Arrays.asList("Anil Admin", "Devi Head", "Mohan Mandal"), shown(list, R.id.list, R.id.emp_name));
    }

    @Test
    public void mandalHeadSeesWorkPlacesAndTheLateComersOfOne() throws Exception {
        View office = consolidated("mandalhead", MandalView.class, 1).get(0);
        assertEquals(Arrays.asList("Kothur Panchayat Office", "4", "1", "3", "1", "0", "1"), counts(office));
        // The list intent must also carry department_id and loc_id, checked below.
        Activity list = employees(office, R.id.latecomers, MandalConsolideReports.class, "latecomers", "work_id", "1");
        Intent intent = list.getIntent();
        assertEquals("1", intent.getStringExtra("department_id"));
        assertEquals("1", intent.getStringExtra("loc_id"));
        // The expected date is taken from the intent's extra rather than recomputed.
        assertEquals(Arrays.asList("Ravi Officer", "Panchayat Secretary", "Time In : " + intent.getStringExtra("date") + " 09:50:00"),
                shown(list, R.id.list, R.id.emp_name, R.id.designation, R.id.time_in));
    }

    @Test
    public void myAttendanceTellsTheFenceAndTimeOffListsMyEntries() throws Exception {
        signIn("officer");
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        // The old day has no time out, deviations or location, so every one of those fields holds
        // the string "null".
        attend("4", "2024-06-01", "09:00:00", "null", "null").put("time_in_location", "null");
        // A time-in deviation of 250 and a time-out deviation of 40 are expected to read as
        // outside and inside the fence.
        attend("4", today, "09:05:00", "17:40:00", "250").put("time_out_deviation", "40");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.myattendence).performClick();
        Activity mine = open(shadowOf(home).getNextStartedActivity(), R.id.summarylist);
        ListView list = mine.findViewById(R.id.summarylist);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Arrays.asList(today, "Time In : " + today + " 09:05:00", "Outside fenced area", "Inside fenced area"),
                texts(row, R.id.date, R.id.timein, R.id.dev_in, R.id.dev_out));
        // Rebinding a recycled row must clear the deviation labels; the empty strings expected
        // next prove that stale text is not left behind.
        row = list.getAdapter().getView(1, row, list); // the same row view shows the day without deviations
        assertEquals(Arrays.asList("2024-06-01", "Location is not Available", "", "Time Out : ", ""),
                texts(row, R.id.date, R.id.locationin, R.id.dev_in, R.id.timeout, R.id.dev_out));

        home.findViewById(R.id.marktimeoff).performClick();
        Activity timeOff = open(shadowOf(home).getNextStartedActivity(), R.id.marklist);
        // The second entry has a blank end time, and its reason falls back to "- NA -".
        assertEquals(Arrays.asList("2024-06-03", "12:30:00", "Reason  : Bank work", "2024-06-10", " ", "Reason  - NA - "),
                shown(timeOff, R.id.marklist, R.id.date, R.id.timeend, R.id.reasons));
    }

    /**
     * A day: the officer late and outside the Panchayat Raj fence, the watcher late and leaving
     * early (uploaded through timeinV2 / timeoutV2), the guard outside the Forest fence.
     */
    private void seedDay(String date) throws Exception {
        // Employee 4 comes in late with a deviation of 150, and leaves at 17:45.
        attend("4", date, "09:50:00", "17:45:00", "150");
        // Passing a token issued for user 6 makes both uploads count as that user's own time in
        // and time out.
        String token = "?token=" + backend.store.issueToken(backend.store.find("users", "id", "6"));
        upload("timeinV2" + token, new JSONObject().put("time_in", date + " 10:15:00").put("time_in_deviation", "20")
                .put("time_in_location", "Shadnagar").put("location_id", "2"));
        upload("timeoutV2" + token, new JSONObject().put("time_out", date + " 16:30:00").put("time_out_deviation", "30")
                .put("time_out_location", "Shadnagar"));
        // Employee 7 has no time out, so this employee counts as present but never as an early
        // leaver.
        attend("7", date, "09:00:00", "null", "250");
    }

    /** An attendance row as the time-in / time-out uploads leave it. */
    private JSONObject attend(String employee, String date, String in, String out, String deviation) throws Exception {
        // A time out of "null" leaves time_out and time_out_location as the literal string "null".
        // time_out_deviation is always "null" and is_supervisor is always "0". The inserted row is
        // returned so that callers can set further fields on it.
        return backend.store.insert("attendance", new JSONObject().put("employee_id", employee).put("date", date)
                .put("time_in", date + " " + in).put("time_in_location", "Kothur").put("time_in_deviation", deviation)
                .put("time_in_image", "").put("time_out", out.equals("null") ? out : date + " " + out)
                .put("time_out_location", out.equals("null") ? out : "Kothur").put("time_out_deviation", "null")
                .put("time_out_image", "").put("location_id", "1").put("is_supervisor", "0"));
    }

    private static void upload(String path, JSONObject body) throws Exception {
        // The request goes through the platform's HttpURLConnection, so the backend has to answer
        // this host.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://attendance.example/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; any status other than 200 fails the test.
        assertEquals(200, connection.getResponseCode());
    }

    /** The head's consolidated view over today's seeded day (the app's own date), once its rows are laid out. */
    private List<View> consolidated(String head, Class<? extends Activity> view, int expected) throws Exception {
        signIn(head);
        // Seeding runs only when the attendance table is empty, so one day is seeded per test. It
        // uses the default-zone date to match the date the app puts in its extras.
        if (backend.store.table("attendance").isEmpty()) {
            seedDay(LocalDate.now().toString());
        }
        // The field keeps this screen because employees reads its next started activity.
        consolidatedView = Robolectric.buildActivity(view).setup().get();
        RecyclerView recycler = consolidatedView.findViewById(R.id.recycler_view);
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(expected, recycler.getAdapter().getItemCount());
        // Without an explicit measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        recycler.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < expected; i++) {
            rows.add(recycler.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Taps a count: the list screen is started with the row's extras, then opened with them. */
    private Activity employees(View row, int count, Class<? extends Activity> screen, String status, String key, String id) {
        row.findViewById(count).performClick();
        // The tap only records the intent; the list screen is then built from it by open.
        Intent intent = shadowOf(consolidatedView).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(status, intent.getStringExtra("status"));
        // The date extra is the default-zone today, the same date that consolidated seeded.
        assertEquals(LocalDate.now().toString(), intent.getStringExtra("date"));
        assertEquals(id, intent.getStringExtra(key));
        // Every consolidated list screen shows its employees in R.id.list.
        return open(intent, R.id.list);
    }

    private static List<String> counts(View row) {
        // The seven ids are read in the column order that the expectations above use.
        return texts(row, R.id.departmentname, R.id.totlaemployee, R.id.present, R.id.absent, R.id.latecomers,
                R.id.earlyleave, R.id.devlators);
    }

    private static Activity open(Class<? extends Activity> screen, int list) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen), list);
    }

    /** Opens the screen and waits until its list has its answer. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent, int list) {
        Activity activity;
        try {
            // The screen class is loaded by the intent's component name, so intents captured from
            // started activities can be replayed with their extras.
            activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test instead of being thrown as a checked
            // exception.
            throw new AssertionError(e);
        }
        ListView view = activity.findViewById(list);
        // The adapter is set only once the screen's request has been answered, so the rows are
        // complete when this returns.
        waitFor(() -> view.getAdapter() != null);
        return activity;
    }

    /** The texts of the given views, row after row, as the list shows them. */
    private static List<String> shown(Activity activity, int list, int... ids) {
        ListView view = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row is inflated fresh by passing no convertView, and its texts are appended in
            // the order of the ids.
            texts.addAll(texts(view.getAdapter().getView(i, null, view), ids));
        }
        return texts;
    }

    private static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Picks the day in the date dialog that the field opens. */
    private static void pick(Activity activity, int field, LocalDate day) {
        activity.findViewById(field).performClick();
        // DatePickerDialog months count from zero, so June is passed as 5.
        shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback()
                .onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }
}
