/*
 * Robolectric tests for the forest officer's browsing screens, each reached from a tile on
 * MainActivity: forest work types down to a client's inspection visits, act information with its
 * description and PDF, and timber depots. The Before method signs in as officer for every test.
 * Visits are seeded straight into the punched_locations table. List rows are taken either from an
 * adapter's getView or from a RecyclerView laid out at a fixed size.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

public class ForestWorksTest extends AppTest {

    @Before
    public void officer() throws Exception {
        signIn("officer");
    }

    @Test
    public void forestWorksLeadToTheClientsOfATypeAndTheirInspections() throws Exception {
        // Employees 5 and 6 visit place 1 and employee 7 visits place 2; employee 6 loses the
        // designation and leaves no comment, so a reused row must show blank fields.
        visit("5", "1", "2027-01-02 10:00:00", "Toilets clean");
        backend.store.find("users", "id", "6").put("designation", "");
        visit("6", "1", "2027-01-03 11:00:00", "");
        visit("7", "2", "2027-01-04 12:00:00", "Stock checked");

        ForestWorksActivity grid = Robolectric.buildActivity(ForestWorksActivity.class, fromTile(R.id.forest_work_lay)).setup().get();
        GridView types = grid.findViewById(R.id.gridview);
        waitFor(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        // The grid cell is built straight from the adapter with no view to reuse.
        View cell = types.getAdapter().getView(0, null, types);
        assertEquals("Primary School", text(cell, R.id.title_name));
        cell.findViewById(R.id.linear_layout_card).performClick();
        Intent open = shadowOf(grid).getNextStartedActivity();
        // The tapped type is passed on by id and name, and the name becomes the next screen's
        // toolbar title.
        assertEquals("1", open.getStringExtra("client_type_id"));
        assertEquals("Primary School", open.getStringExtra("client_type_name"));

        ForestWorkTypes clients = Robolectric.buildActivity(ForestWorkTypes.class, open).setup().get();
        assertEquals("Primary School", ((Toolbar) clients.findViewById(R.id.toolbar)).getTitle().toString());
        View row = firstRow(clients, 1);
        assertEquals("ZPHS Kothur", text(row, R.id.client_title));
        row.findViewById(R.id.linear_layout_card).performClick();
        Intent inspect = shadowOf(clients).getNextStartedActivity();
        assertEquals("1", inspect.getStringExtra("inspect_id"));

        ForestInspectionActivity inspections = Robolectric.buildActivity(ForestInspectionActivity.class, inspect).setup().get();
        ListView list = inspections.findViewById(R.id.summarylist);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // Only the two visits at place 1 are listed.
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("Sita Supervisor", text(first, R.id.cli_name));
        assertEquals("Range Supervisor", text(first, R.id.designation));
        assertEquals("2027-01-02 10:00:00", text(first, R.id.datep));
        assertEquals("Toilets clean", text(first, R.id.commentsp));
        // Passing the first row's view back in for row 1 checks that an empty designation replaces
        // the old one and that an empty comment shows as " - NA -".
        View recycled = adapter.getView(1, first, list);
        assertEquals("Ramu Watcher", text(recycled, R.id.cli_name));
        assertEquals("", text(recycled, R.id.designation));
        assertEquals(" - NA -", text(recycled, R.id.commentsp));
    }

    @Test
    public void aClientNeverVisitedHasNoRecordsAndOfflineSaysSo() {
        // No visits are seeded in this test, so the client has no records and the screen finishes
        // after its toast.
        Intent inspect = new Intent(RuntimeEnvironment.getApplication(), ForestInspectionActivity.class).putExtra("inspect_id", "2");
        ForestInspectionActivity empty = Robolectric.buildActivity(ForestInspectionActivity.class, inspect).setup().get();
        waitFor(empty::isFinishing);
        assertEquals("No Records found", ShadowToast.getTextOfLatestToast());

        // Offline, the screen shows a snackbar and sets no adapter on its list.
        offline();
        ForestInspectionActivity cut = Robolectric.buildActivity(ForestInspectionActivity.class, inspect).setup().get();
        waitFor(() -> cut.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Sorry! Not connected to internet", text(cut.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        assertNull(((ListView) cut.findViewById(R.id.summarylist)).getAdapter());
    }

    @Test
    public void anActOpensWithItsDescriptionAndItsPdf() throws Exception {
        ActInfoActivity acts = Robolectric.buildActivity(ActInfoActivity.class, fromTile(R.id.actinfo_title)).setup().get();
        View row = firstRow(acts, 2);
        assertEquals("Indian Forest Act, 1927", text(row, R.id.act_title));
        row.findViewById(R.id.linear_layout_card).performClick();
        Intent open = shadowOf(acts).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("actinfo_id"));

        ActInfoDetailsActivity details = Robolectric.buildActivity(ActInfoDetailsActivity.class, open).setup().get();
        assertEquals("Indian Forest Act, 1927", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        WebView description = details.findViewById(R.id.descriptionweb);
        // The description is loaded as HTML data into the WebView, so the last loaded data is
        // searched for a phrase of the act's text.
        waitFor(() -> shadowOf(description).getLastLoadData() != null);
        assertTrue(shadowOf(description).getLastLoadData().data.contains("transit of forest produce"));

        // The open menu item starts a view intent for the PDF with its type set, and the URL must
        // serve bytes beginning with the PDF signature.
        shadowOf(details).clickMenuItem(R.id.openpdf);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        String pdf = "https://portal.example/public/storage/actInfoPdf/indian_forest_act.pdf";
        assertEquals(pdf, view.getData().toString());
        try (InputStream in = new URL(pdf).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }

        // The download menu item queues one DownloadManager request for the same URL, saved under
        // PDFfiles with the act's title as the file name.
        shadowOf(details).clickMenuItem(R.id.download);
        DownloadManager downloads = (DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(pdf, request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/PDFfiles/Indian Forest Act, 1927.pdf"));
    }

    @Test
    public void timberDepotsAreListed() throws Exception {
        // One depot is added next to one already in the store, giving two rows; the first row is
        // the existing depot.
        backend.store.insert("timber_depots", new JSONObject().put("name", "Shadnagar Depot").put("email", "sdn@forest.example")
                .put("mobile", "9000000202").put("auction_on", "2027-02-01").put("address", "Market Yard"));
        TimberDepoActivity depots = Robolectric.buildActivity(TimberDepoActivity.class, fromTile(R.id.timberadminlayout)).setup().get();
        View row = firstRow(depots, 2);
        assertEquals("Kothur Timber Depot", text(row, R.id.depo_name));
        assertEquals("Email  kothur.depot@forest.example", text(row, R.id.depo_email));
        // Each field is shown after a fixed label, with the double spaces kept as the screen
        // writes them.
        assertEquals("For more info Contact @  9000000201", text(row, R.id.depo_mobile));
        assertEquals("Auction On  2027-01-15", text(row, R.id.auction_date));
    }

    /** A visit punched by the employee at the place, as the visit upload stores it. */
    private void visit(String employee, String place, String time, String comments) throws Exception {
        // The place value fills both institution_name and institution_type_id, while location and
        // image are fixed.
        backend.store.insert("punched_locations", new JSONObject().put("employee_id", employee).put("institution_name", place)
                .put("institution_type_id", place).put("punched_time", time).put("comments", comments)
                .put("location", "Kothur").put("image", ""));
    }

    /** Taps the tile on the employee home and returns the intent it starts. */
    private static Intent fromTile(int tile) {
        // A fresh home screen is built for each call, so the intent returned is the one started by
        // this tile.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(tile).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Waits for the screen's list, lays it out and returns its first row. */
    private static View firstRow(Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(count, list.getAdapter().getItemCount());
        // Lays the list out at 480 by 1600 so its first row is bound and can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
