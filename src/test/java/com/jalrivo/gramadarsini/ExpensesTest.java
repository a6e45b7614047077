/*
 * Robolectric tests for an officer's expense claims: adding a line with a bill, submitting ticked
 * lines, viewing a submitted claim and editing one of its lines, plus the refusals for missing or
 * wrong input. Each test signs in as officer, drives the screens by taps and passes each started
 * intent to the next activity. It then checks toasts, list rows and the rows and files the test
 * backend stored. The helpers fill fields, pick dates in the picker dialog, answer the image
 * picker with a generated JPEG, and lay out RecyclerViews at a fixed size so rows can be found by
 * position.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class ExpensesTest extends AppTest {

    @Test
    public void addedExpenseWithItsBillIsListed() throws Exception {
        ActivityController<Expenses> hub = hub();
        hub.get().findViewById(R.id.add).performClick();
        AddExpense add = Robolectric.buildActivity(AddExpense.class, shadowOf(hub.get()).getNextStartedActivity()).setup().get();
        // Waits for the three expense heads to load before filling the form.
        waitFor(() -> ((Spinner) add.findViewById(R.id.exp_head)).getCount() == 3);
        ((Spinner) add.findViewById(R.id.project_code)).setSelection(1);
        text(add, R.id.adv_amount, "100");
        text(add, R.id.amount, "250");
        text(add, R.id.persons, "2");
        text(add, R.id.remarks, "Taxi to the GP");
        date(add, R.id.fromdate, 5);
        date(add, R.id.todate, 6);
        pickBill(add, add.findViewById(R.id.selectimgs));
        // The chosen bill is counted on screen before submitting.
        assertEquals("Bills selected: 1", ((TextView) add.findViewById(R.id.pdfimgs)).getText().toString());
        add.findViewById(R.id.submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("Expense added", ShadowToast.getTextOfLatestToast());

        JSONObject line = backend.store.find("expense_details", "remarks", "Taxi to the GP");
        // The days picked as 5 and 6 are stored as year-month-day strings.
        assertEquals("2030-01-05", line.getString("from_date"));
        assertEquals("2030-01-06", line.getString("to_date"));
        assertEquals("2", line.getString("project_code"));
        String pdf = new String(backend.store.file("attachments/" + line.getString("attachments")), StandardCharsets.ISO_8859_1);
        // The attachment is stored as a PDF built from the bill: the header, a page count of one
        // and the image's 48 by 36 size must all appear in its bytes, read as ISO-8859-1 so each
        // byte maps to one character.
        assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("/Count 1") && pdf.contains("/Width 48 /Height 36"));

        // Pausing and resuming the hub makes it reload its list, and the new line must appear as
        // the third row with its project name and expense head.
        hub.pause().resume();
        waitFor(() -> list(hub.get()).getAdapter().getItemCount() == 3);
        View row = row(list(hub.get()), 2);
        assertEquals("2030-01-05", text(row, R.id.date));
        assertEquals("Village Water Supply", text(row, R.id.project_code));
        assertEquals("Travel", text(row, R.id.expenses));
        assertEquals("250", text(row, R.id.amount));
    }

    @Test
    public void tickedExpensesMoveToSubmitted() throws Exception {
        Expenses hub = hub().get();
        hub.findViewById(R.id.submit_all).performClick();
        // Submitting with nothing ticked only warns.
        assertEquals("Please select expenses to submit", ShadowToast.getTextOfLatestToast());
        row(list(hub), 0).findViewById(R.id.check).performClick();
        row(list(hub), 1).findViewById(R.id.check).performClick();
        hub.findViewById(R.id.submit_all).performClick();
        // Once the two ticked lines are submitted the empty-list view shows, which marks the
        // submit as finished.
        waitFor(() -> hub.findViewById(R.id.noexpense).getVisibility() == View.VISIBLE);
        assertEquals("2 expenses submitted", ShadowToast.getTextOfLatestToast());
        // The submitted claim records the manager's name on the expense row.
        assertEquals("Devi Head", backend.store.find("expenses", "id", "2").getString("manager_name"));

        hub.findViewById(R.id.details).performClick();
        SubmittedExpenses submitted = Robolectric.buildActivity(SubmittedExpenses.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitFor(() -> list(submitted).getAdapter() != null);
        View row = row(list(submitted), 1);
        // In the submitted list the project_code view carries the manager's name, and the claim's
        // expense heads are joined with a comma.
        assertEquals("Devi Head", text(row, R.id.project_code));
        assertEquals("920", text(row, R.id.amounts));
        assertEquals("Food, Lodging", text(row, R.id.expenses));
    }

    @Test
    public void submittedExpenseShowsItsLinesAndAnEditedLineChanges() throws Exception {
        Expenses hub = hub().get();
        hub.findViewById(R.id.details).performClick();
        SubmittedExpenses submitted = Robolectric.buildActivity(SubmittedExpenses.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitFor(() -> list(submitted).getAdapter() != null);
        // Tapping the first submitted claim passes its id on as send_id.
        row(list(submitted), 0).findViewById(R.id.linear_layout).performClick();
        Intent open = shadowOf(submitted).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("send_id"));
        ViewSubmittedExpense view = Robolectric.buildActivity(ViewSubmittedExpense.class, open).setup().get();
        LinearLayout lines = view.findViewById(R.id.list);
        // One line belongs to this claim.
        waitFor(() -> lines.getChildCount() == 1);
        assertEquals("Rural Roads", text(lines, R.id.project_codetxt));
        assertEquals("Amount: 300", text(lines, R.id.amounttxt));

        lines.findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.amount)).setText("350");
        // A new bill is picked inside the edit dialog; the picker result is delivered to the
        // activity that owns the dialog.
        pickBill(view, edit.findViewById(R.id.selectimgs));
        edit.findViewById(R.id.update).performClick();
        // Waits for the line to show the new amount, then checks the stored amount, that the
        // attachment name shown matches the stored one, and that its file is not empty.
        waitFor(() -> "Amount: 350".equals(text(lines, R.id.amounttxt)));
        assertEquals("Expense updated", ShadowToast.getTextOfLatestToast());
        JSONObject line = backend.store.find("expense_details", "id", "1");
        assertEquals("350", line.getString("amount"));
        assertEquals(line.getString("attachments"), text(lines, R.id.openpdf));
        assertTrue(backend.store.file("attachments/" + line.getString("attachments")).length > 0);
    }

    @Test
    public void addRefusesWhatIsMissingOrWrong() throws Exception {
        signIn("officer");
        AddExpense add = Robolectric.buildActivity(AddExpense.class).setup().get();
        // Each submit below fails on the next check in turn: empty amount, then no bill, then a
        // from date after the to date.
        waitFor(() -> ((Spinner) add.findViewById(R.id.exp_head)).getCount() == 3);
        add.findViewById(R.id.submit).performClick();
        // An empty amount is flagged as an error on the field itself, not as a toast.
        assertEquals("please enter amount", ((EditText) add.findViewById(R.id.amount)).getError().toString());
        text(add, R.id.amount, "90");
        date(add, R.id.fromdate, 9);
        date(add, R.id.todate, 8);
        add.findViewById(R.id.submit).performClick();
        assertEquals("Please select the bills", ShadowToast.getTextOfLatestToast());
        pickBill(add, add.findViewById(R.id.selectimgs));
        add.findViewById(R.id.submit).performClick();
        // The date-order message is waited for because it is not shown at once; the screen stays
        // open and the stored lines stay at three.
        waitFor(() -> "The from date must not be after the to date".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(3, backend.store.table("expense_details").size());
    }

    @Test
    public void editWithoutANewBillIsNotSent() throws Exception {
        signIn("officer");
        ViewSubmittedExpense view = Robolectric.buildActivity(ViewSubmittedExpense.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewSubmittedExpense.class).putExtra("send_id", "1")).setup().get();
        LinearLayout lines = view.findViewById(R.id.list);
        // Opens the claim directly by send_id and waits for its single line.
        waitFor(() -> lines.getChildCount() == 1);
        lines.findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.amount)).setText("999");
        // Updating with a changed amount but no new bill must fail: the dialog stays up and the
        // stored amount keeps 300.
        edit.findViewById(R.id.update).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Update failed: select the bill and try again", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        assertEquals("300", backend.store.find("expense_details", "id", "1").getString("amount"));
    }

    /** The officer's expenses screen, opened from its home tile, with its list loaded. */
    private ActivityController<Expenses> hub() throws Exception {
        // Reaches the hub through its tile on MainActivity and returns the controller, so tests
        // can drive pause and resume.
        signIn("officer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.expensetit).performClick();
        ActivityController<Expenses> hub = Robolectric.buildActivity(Expenses.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> list(hub.get()).getAdapter() != null);
        return hub;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 480 by 2000, so the layout manager has bound
        // views to return by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks the day of January 2030 in the date field's picker. */
    private static void date(Activity activity, int id, int day) {
        // Opens the picker, sets the day, confirms it, then idles the looper so the field is
        // updated before the caller goes on.
        activity.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in DatePickerDialog, so 0 is the first month.
        picker.updateDate(2030, 0, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and answers the activity's image picker with a 48 x 36 JPEG. */
    private static void pickBill(Activity activity, View button) throws Exception {
        button.performClick();
        // The tap must have started a GET_CONTENT request for a result; its intent is reused below
        // to deliver the answer.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File bill = new File(activity.getCacheDir(), "picked.jpg");
        // A blank 48 by 36 RGB image, written as a JPEG into the cache directory, serves as the
        // picked bill.
        ImageIO.write(new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB), "jpg", bill);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
    }
}
