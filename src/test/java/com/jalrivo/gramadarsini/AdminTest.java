/*
 * Robolectric tests of the Departments and HeadQuarters admin screens, run against the seeded
 * backend set up in AppTest. Each test signs in as admin, waits for the list adapter, checks the
 * rows, then drives the add or edit dialog and checks both the toast and the backend tables. A
 * successful add finishes the screen, so the tests build a new activity to see the new row. An
 * edit reloads the list on the same screen, which the loaded helper detects by waiting for a
 * different adapter.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin settings screens: departments and head quarters. */
public class AdminTest extends AppTest {

    @Test
    public void departmentIsListedAddedAndEdited() throws Exception {
        signIn("admin");
        Departments screen = Robolectric.buildActivity(Departments.class).setup().get();
        assertEquals("Departments", text(screen.findViewById(R.id.depart_title)));
        ListView list = loaded(screen, R.id.shiftlist, null);
        assertEquals(2, list.getCount());
        assertRow(list.getChildAt(1), R.id.departname, "Forest", "Active");
        assertEquals("200", text(list.getChildAt(1), R.id.fencedarea));

        screen.findViewById(R.id.add_depart_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Add New Department", text(add.findViewById(R.id.title)));
        assertEquals(View.GONE, add.findViewById(R.id.status_layout).getVisibility());
        EditText name = add.findViewById(R.id.depart_name);
        ((EditText) add.findViewById(R.id.geo_fenced_area)).setText("150");
        add.findViewById(R.id.depart_submit).performClick();
        assertEquals("please enter department name", name.getError().toString());
        // The empty-name error must stop the request, so the table still has only its two seeded
        // rows.
        assertEquals(2, backend.store.table("departments").size());

        name.setText("Health");
        add.findViewById(R.id.depart_submit).performClick();
        // A successful add finishes the screen instead of refreshing it, which is why a new
        // activity is built below to see three rows.
        waitFor(screen::isFinishing);
        assertEquals("Added Successfully!", ShadowToast.getTextOfLatestToast());
        JSONObject added = backend.store.find("departments", "department", "Health");
        assertEquals("150", added.getString("geo_fencing_area"));
        // The organization id comes from the signed-in admin's session, not from the dialog.
        assertEquals("1", added.getString("organization_id"));

        screen = Robolectric.buildActivity(Departments.class).setup().get();
        list = loaded(screen, R.id.shiftlist, null);
        assertEquals(3, list.getCount());
        // The current adapter is kept so that loaded waits for the one set after the edit.
        Adapter before = list.getAdapter();
        list.getChildAt(1).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Edit Department", text(edit.findViewById(R.id.title)));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.status_layout).getVisibility());
        assertEquals("Forest", text(edit.findViewById(R.id.depart_name)));
        // The first radio button is checked for an active row.
        assertTrue(((RadioButton) edit.findViewById(R.id.radioButton)).isChecked());
        ((EditText) edit.findViewById(R.id.depart_name)).setText("Forest Dept");
        ((EditText) edit.findViewById(R.id.geo_fenced_area)).setText("250");
        edit.findViewById(R.id.radioButton2).performClick();
        edit.findViewById(R.id.depart_submit).performClick();

        // The edit reloads the list on the same screen, so the new adapter is awaited here.
        list = loaded(screen, R.id.shiftlist, before);
        assertEquals("Updated Successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isShowing());
        assertRow(list.getChildAt(1), R.id.departname, "Forest Dept", "-");
        assertEquals("250", text(list.getChildAt(1), R.id.fencedarea));
        assertEquals("0", backend.store.find("departments", "id", "2").getString("status"));
    }

    @Test
    public void failedRepliesAreReportedAndTheScreenStays() throws Exception {
        signIn("admin");
        Departments screen = Robolectric.buildActivity(Departments.class).setup().get();
        ListView list = loaded(screen, R.id.shiftlist, null);
        backend.store.reset(); // the session's token is no longer known

        screen.findViewById(R.id.add_depart_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.depart_name)).setText("Health");
        ((EditText) add.findViewById(R.id.geo_fenced_area)).setText("150");
        add.findViewById(R.id.depart_submit).performClick();
        waitFor(() -> "Added Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        list.getChildAt(0).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.depart_submit).performClick();
        waitFor(() -> "Updated Failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isShowing());
        assertEquals(2, backend.store.table("departments").size());
    }

    @Test
    public void anOrganisationWithNoneAddsItsFirstDepartmentAndHeadQuarter() throws Exception {
        signIn("admin");
        backend.store.table("departments").clear();
        backend.store.table("headquarters").clear();
        Departments departments = Robolectric.buildActivity(Departments.class).setup().get();
        waitFor(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(departments.isFinishing());
        departments.findViewById(R.id.add_depart_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.depart_name)).setText("Health");
        ((EditText) add.findViewById(R.id.geo_fenced_area)).setText("150");
        add.findViewById(R.id.depart_submit).performClick();
        waitFor(departments::isFinishing);
        assertEquals("Health", backend.store.find("departments", "organization_id", "1").getString("department"));

        // Clears the departments toast so the wait below sees the head quarters screen's own
        // message.
        ShadowToast.reset();
        HeadQuarters headQuarters = Robolectric.buildActivity(HeadQuarters.class).setup().get();
        waitFor(() -> "No Records Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(headQuarters.isFinishing());
        headQuarters.findViewById(R.id.add_headqua_btn).performClick();
        add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.headqua_name)).setText("Farooqnagar");
        add.findViewById(R.id.depart_submit).performClick();
        waitFor(headQuarters::isFinishing);
        assertEquals("Farooqnagar", backend.store.find("headquarters", "organization_id", "1").getString("location_name"));
    }

    @Test
    public void headQuarterIsListedAddedAndMadeInactive() throws Exception {
        signIn("admin");
        HeadQuarters screen = Robolectric.buildActivity(HeadQuarters.class).setup().get();
        ListView list = loaded(screen, R.id.headlist, null);
        assertEquals(2, list.getCount());
        assertRow(list.getChildAt(1), R.id.headtitle, "Shadnagar", "Active");

        screen.findViewById(R.id.add_headqua_btn).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Add New Head Quarter", text(add.findViewById(R.id.title)));
        EditText name = add.findViewById(R.id.headqua_name);
        add.findViewById(R.id.depart_submit).performClick();
        assertEquals("please enter head quarter name", name.getError().toString());
        name.setText("Farooqnagar");
        add.findViewById(R.id.depart_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Added Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.store.find("headquarters", "location_name", "Farooqnagar").getString("status"));

        screen = Robolectric.buildActivity(HeadQuarters.class).setup().get();
        list = loaded(screen, R.id.headlist, null);
        assertEquals(3, list.getCount());
        Adapter before = list.getAdapter();
        list.getChildAt(1).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Edit Head Quarter", text(edit.findViewById(R.id.title)));
        assertEquals("Shadnagar", text(edit.findViewById(R.id.headqua_name)));
        ((EditText) edit.findViewById(R.id.headqua_name)).setText("Shadnagar Town");
        edit.findViewById(R.id.radioButton2).performClick();
        edit.findViewById(R.id.depart_submit).performClick();

        list = loaded(screen, R.id.headlist, before);
        assertEquals("Updated Successfully!", ShadowToast.getTextOfLatestToast());
        assertRow(list.getChildAt(1), R.id.headtitle, "Shadnagar Town", "-");
        assertEquals("0", backend.store.find("headquarters", "id", "2").getString("status"));
    }

    /** Waits for the list's adapter to be set (anew when one was there) and lays its rows out. */
    private static ListView loaded(android.app.Activity screen, int id, Adapter before) {
        ListView list = screen.findViewById(id);
        // With before null, any adapter will do; otherwise the wait is for a replacement adapter.
        // populateItems then lays out the rows so getChildAt returns them.
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Both screens show a row's status in a view with the same id, R.id.status.
     */
    private static void assertRow(View row, int nameId, String name, String status) {
        assertEquals(name, text(row, nameId));
        assertEquals(status, text(row, R.id.status));
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
