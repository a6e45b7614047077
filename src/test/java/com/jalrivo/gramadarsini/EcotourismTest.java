/*
 * Robolectric tests that walk the ecotourism screens end to end against the test backend's store:
 * guest OTP sign-in, staff and guest ticket sales, the officer list, location, the activity list
 * and feedback. Each test builds activities in order and taps views. It then takes the intent the
 * previous screen started and feeds it to the next activity, and checks both the text shown and
 * the rows the backend stored. The shared book helper runs the places, details and ticketing chain
 * and returns the saved ticket, so the staff and guest sale tests differ only in how they sign in.
 * waitFor polls until asynchronous requests have delivered their results.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Addapters.KnowofficerAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Ecotourism.EcoActivities;
import com.jalrivo.gramadarsini.Ecotourism.EcoPlaceDetails;
import com.jalrivo.gramadarsini.Ecotourism.EcotourismHome;
import com.jalrivo.gramadarsini.Ecotourism.EcotourismLoginAct;
import com.jalrivo.gramadarsini.Ecotourism.EcotourismPlacesActivity;
import com.jalrivo.gramadarsini.Ecotourism.Feedback;
import com.jalrivo.gramadarsini.Ecotourism.KnowLocation;
import com.jalrivo.gramadarsini.Ecotourism.KnowOfficer;
import com.jalrivo.gramadarsini.Ecotourism.OTPActivity;
import com.jalrivo.gramadarsini.Ecotourism.TicketingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class EcotourismTest extends AppTest {

    @Test
    public void guestAsksForAnOtpWithTheMobileNumber() {
        // Starts from the app's home screen, so the guest tap decides what intent the login screen
        // receives instead of a direct launch.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.guest).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(EcotourismLoginAct.class.getName(), toLogin.getComponent().getClassName());

        EcotourismLoginAct login = Robolectric.buildActivity(EcotourismLoginAct.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9100000099");
        login.findViewById(R.id.btn_otp).performClick();
        // The login screen finishing is the signal that the OTP request returned and the next
        // screen was started.
        waitFor(login::isFinishing);

        Intent toOtp = shadowOf(login).getNextStartedActivity();
        assertEquals("com.jalrivo.gramadarsini.Ecotourism.OTPActivity", toOtp.getComponent().getClassName());
        // The stored OTP record must carry organization 1, and the code handed to the OTP screen
        // must equal the one the backend stored for this number.
        JSONObject sent = backend.store.find("otps", "mobile", "9100000099");
        assertEquals("1", sent.optString("organization_id"));
        assertEquals(sent.optString("otp"), toOtp.getExtras().get("otp"));
        assertEquals("9100000099", toOtp.getExtras().get("mobile"));
    }

    @Test
    public void aMobileNumberTheBackendRefusesShowsItsMessage() {
        // Sets the organization directly because this test skips the home screen's guest tap.
        new StoreData(RuntimeEnvironment.getApplication()).setOrganization_id("1");
        EcotourismLoginAct login = Robolectric.buildActivity(EcotourismLoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("12345");
        // A five-digit number: the refusal text comes from the backend and is shown as a toast.
        login.findViewById(R.id.btn_otp).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The mobile must be 10 digits.", ShadowToast.getTextOfLatestToast());
        // On refusal the login screen must stay open and no OTP row may be created.
        assertFalse(login.isFinishing());
        assertTrue(backend.store.table("otps").isEmpty());
    }

    @Test
    public void staffSellsTicketsForActivitiesOfAPlace() throws Exception {
        // Signed in as staff, the saved ticket records the seller in sold_by, here 4; the guest
        // test below checks that the field is absent.
        signIn("officer");
        JSONObject ticket = book(Robolectric.buildActivity(EcotourismPlacesActivity.class).setup().get());
        assertEquals("4", ticket.getString("sold_by"));
    }

    @Test
    public void aGuestBooksTicketsAfterTheOtpSignIn() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.guest).performClick();
        EcotourismLoginAct login = Robolectric.buildActivity(EcotourismLoginAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9100000001");
        login.findViewById(R.id.btn_otp).performClick();
        waitFor(login::isFinishing);
        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) otp.findViewById(R.id.enter_otp)).setText(otp.getIntent().getStringExtra("otp"));
        otp.findViewById(R.id.proceed).performClick();
        waitFor(otp::isFinishing);
        EcotourismHome ecoHome = Robolectric.buildActivity(EcotourismHome.class, shadowOf(otp).getNextStartedActivity()).setup().get();
        // Idles the main looper so the home fragment is attached to content_frame before its view
        // is searched for the tourism tile.
        shadowOf(Looper.getMainLooper()).idle();
        ecoHome.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(R.id.tourism).performClick();
        Intent toPlaces = shadowOf(ecoHome).getNextStartedActivity();
        assertEquals(EcotourismPlacesActivity.class.getName(), toPlaces.getComponent().getClassName());

        JSONObject ticket = book(Robolectric.buildActivity(EcotourismPlacesActivity.class, toPlaces).setup().get());
        // A sale made by a guest after OTP sign-in carries no seller.
        assertFalse(ticket.has("sold_by"));
    }

    /** Books 2 x Boating and 1 x the second activity of the first place as Meena; returns the stored ticket. */
    private JSONObject book(EcotourismPlacesActivity places) throws Exception {
        RecyclerView placeList = places.findViewById(R.id.recycler_view);
        // Two places are expected for the organization; the first is tapped to open its details.
        waitFor(() -> placeList.getChildCount() == 2);
        assertEquals("Kothur Lake", text(placeList.getChildAt(0), R.id.place_title));
        placeList.getChildAt(0).performClick();

        Intent toDetails = shadowOf(places).getNextStartedActivity();
        assertEquals(EcoPlaceDetails.class.getName(), toDetails.getComponent().getClassName());
        EcoPlaceDetails details = Robolectric.buildActivity(EcoPlaceDetails.class, toDetails).setup().get();
        ListView activities = details.findViewById(R.id.list);
        // The activity list adapter is set only once the details have loaded, so its presence
        // marks the load as finished.
        waitFor(() -> activities.getAdapter() != null);
        assertEquals(3, activities.getAdapter().getCount());
        details.findViewById(R.id.booking_btn).performClick();

        Intent toTickets = shadowOf(details).getNextStartedActivity();
        assertEquals(TicketingActivity.class.getName(), toTickets.getComponent().getClassName());
        TicketingActivity ticketing = Robolectric.buildActivity(TicketingActivity.class, toTickets).setup().get();
        RecyclerView rows = ticketing.findViewById(R.id.recycler_view);
        // The rows load asynchronously; three rows match the three activities listed on the
        // details screen.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Boating", text(rows.getChildAt(0), R.id.activitname));
        ((EditText) rows.getChildAt(0).findViewById(R.id.editid)).setText("2");
        ((EditText) rows.getChildAt(1).findViewById(R.id.editid)).setText("1");
        // Typing counts updates the total with no button pressed: 2 of the first activity and 1 of
        // the second must give 250, the same figure the confirm dialog pre-fills and the stored
        // ticket's total_price holds.
        assertEquals("250", ((TextView) ticketing.findViewById(R.id.gettotal)).getText().toString());

        ticketing.findViewById(R.id.proceed).performClick();
        // Proceed opens a dialog asking for the buyer's name and mobile, with the price field
        // already filled from the total.
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("250", ((EditText) info.findViewById(R.id.et_price)).getText().toString());
        ((EditText) info.findViewById(R.id.et_username)).setText("Meena");
        ((EditText) info.findViewById(R.id.et_mobile)).setText("9100000055");
        info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The ticketing screen finishing marks the save request as answered.
        waitFor(ticketing::isFinishing);

        assertEquals(" Saved Successfully", ShadowToast.getTextOfLatestToast());
        JSONObject ticket = backend.store.table("eco_tickets").get(0);
        assertEquals(250, ticket.getInt("total_price"));
        assertEquals("Meena", ticket.getString("name"));
        JSONArray sold = ticket.getJSONArray("ticketDetails");
        // Only rows with a count are sent, so two details out of three rows; the first holds
        // activity 1 with 2 persons.
        assertEquals(2, sold.length());
        assertEquals("1", sold.getJSONObject(0).getString("ecotourism_activity_id"));
        assertEquals(2, sold.getJSONObject(0).getInt("no_of_persons"));
        return ticket;
    }

    @Test
    public void proceedingWithoutTicketsShowsTheMessage() throws Exception {
        signIn("officer");
        // Opens ticketing with no counts entered in any row.
        TicketingActivity ticketing = ticketing();
        ticketing.findViewById(R.id.proceed).performClick();

        assertEquals("Please select any one of the above", ShadowToast.getTextOfLatestToast());
        // Without any count the dialog must not open and no ticket is saved.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(backend.store.table("eco_tickets").isEmpty());
    }

    @Test
    public void aRecycledTicketRowShowsItsOwnCount() throws Exception {
        signIn("officer");
        // Six more activities at place 1 make nine rows, more than fit on screen, so row views are
        // recycled while scrolling.
        for (int i = 0; i < 6; i++) {
            backend.store.insert("eco_activities", new JSONObject().put("organization_id", "1").put("place_id", "1")
                    .put("activity_name", "Safari " + i).put("activity_price", "10"));
        }
        TicketingActivity ticketing = ticketing();
        RecyclerView rows = ticketing.findViewById(R.id.recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.editid)).setText("2");
        // Scrolls one row height at a time until the last row, position 8, is bound; after each
        // step every visible row must show 2 only at position 0 and be blank elsewhere, which
        // catches a reused view keeping a count typed into another row.
        while (rows.findViewHolderForAdapterPosition(8) == null) {
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
            for (int i = 0; i < rows.getChildCount(); i++) {
                int position = rows.getChildAdapterPosition(rows.getChildAt(i));
                assertEquals(position == 0 ? "2" : "", text(rows.getChildAt(i), R.id.editid));
            }
        }
        // Back at the top, the first row must be bound again with its count of 2, and the total of
        // 200 must be unchanged by the scrolling.
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("2", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.editid));
        assertEquals("200", ((TextView) ticketing.findViewById(R.id.gettotal)).getText().toString());
    }

    @Test
    public void knowYourOfficerListsTheOfficers() throws Exception {
        new StoreData(RuntimeEnvironment.getApplication()).setOrganization_id("1");
        // Gives the first officer a photo by copying an image already in the store under the
        // profile image name the officer row now points to.
        backend.store.putFile("profile_images/suresh.png", backend.store.file("clientLogos/phc_elikatta.png"));
        backend.store.find("officers", "id", "1").put("profile_image", "suresh.png");
        KnowOfficer officers = Robolectric.buildActivity(KnowOfficer.class).setup().get();
        RecyclerView list = officers.findViewById(R.id.recycler_view);
        // Two officers are listed; the first row is the one given the photo.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Suresh Kumar", text(list.getChildAt(0), R.id.officer_name));
        assertEquals("Forest Range Officer", text(list.getChildAt(0), R.id.officer_designation));
        assertEquals("9100000012", text(list.getChildAt(1), R.id.officer_mobbile));

        ImageView photo = list.getChildAt(0).findViewById(R.id.officer_img);
        // Loops until the photo view holds a bitmap 32 pixels wide, the width the test expects of
        // the loaded photo, idling the looper 250 ms on each pass.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso batches its deliveries
            return photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 32;
        });
        // Suresh's row view reused for Latha, who has no photo
        ((KnowofficerAdapter) list.getAdapter()).onBindViewHolder((KnowofficerAdapter.MyViewHolder) list.getChildViewHolder(list.getChildAt(0)), 1);
        // After binding the second officer into the first row's view, the row must show the new
        // name and the not-available image resource rather than the photo left from the earlier
        // bind.
        assertEquals("Latha Devi", text(list.getChildAt(0), R.id.officer_name));
        assertEquals(R.mipmap.imagenotava, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSaleTheBackendRefusesIsNotShownAsDone() throws Exception {
        // An officer session whose token is replaced, so the save request is refused by the
        // backend.
        signIn("officer").setUsertoken("expired");
        TicketingActivity ticketing = ticketing();
        RecyclerView rows = ticketing.findViewById(R.id.recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.editid)).setText("1");
        ticketing.findViewById(R.id.proceed).performClick();
        // Confirms the sale dialog straight away; the failure toast is the only response waited
        // for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Unable to save the tickets", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and no ticket is stored.
        assertFalse(ticketing.isFinishing());
        assertTrue(backend.store.table("eco_tickets").isEmpty());
    }

    @Test
    public void knowYourLocationShowsTheFixAndItsAddress() {
        grantDevice();
        // The screen is built before fix delivers the position, so it must react to a later
        // location update.
        KnowLocation location = Robolectric.buildActivity(KnowLocation.class).setup().get();
        fix(17.385, 78.4867);
        // Waits until the latitude text is filled, then checks both coordinates and that the
        // address is FixedGeocoder's single line.
        waitFor(() -> !text(location.getWindow().getDecorView(), R.id.latitude_textview).isEmpty());
        assertEquals("17.385", text(location.getWindow().getDecorView(), R.id.latitude_textview));
        assertEquals("78.4867", text(location.getWindow().getDecorView(), R.id.longitude_textview));
        assertEquals(FixedGeocoder.line, text(location.getWindow().getDecorView(), R.id.location_txt));
    }

    @Test
    public void knowYourLocationShowsTheFixOffline() {
        grantDevice();
        // With the network off, the coordinates still show but the address text must stay empty.
        offline();
        KnowLocation location = Robolectric.buildActivity(KnowLocation.class).setup().get();
        fix(17.385, 78.4867);
        waitFor(() -> !text(location.getWindow().getDecorView(), R.id.latitude_textview).isEmpty());
        assertEquals("78.4867", text(location.getWindow().getDecorView(), R.id.longitude_textview));
        assertEquals("", text(location.getWindow().getDecorView(), R.id.location_txt));
    }

    @Test
    public void ecoActivitiesListsEveryActivityWithItsPrice() {
        new StoreData(RuntimeEnvironment.getApplication()).setOrganization_id("1");
        EcoActivities screen = Robolectric.buildActivity(EcoActivities.class).setup().get();
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Four activities are listed for organization 1; populateItems lays out the ListView's
        // children so getChildAt has rows to read.
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertEquals("Boating", text(list.getChildAt(0), R.id.activitname));
        // Prices are shown with a " /-" suffix after the amount.
        assertEquals("150 /-", text(list.getChildAt(3), R.id.price));
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        // The session is set straight in storage instead of going through the OTP screens.
        ecoSignIn();
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        ((EditText) feedback.findViewById(R.id.comment_text)).setText("Clean paths, friendly guides");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(feedback::isFinishing);

        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        JSONObject stored = backend.store.table("eco_feedback").get(0);
        // The stored feedback is tied to public user 1, the user behind the seeded token.
        assertEquals("1", stored.getString("public_user_id"));
        assertEquals("Clean paths, friendly guides", stored.getString("comments"));
    }

    @Test
    public void emptyFeedbackShowsTheBackendsMessage() throws Exception {
        ecoSignIn();
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        // Submits with an empty comment; the backend's validation text is shown, the screen stays
        // and nothing is stored.
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The comments field is required.", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(backend.store.table("eco_feedback").isEmpty());
    }

    /** The ticketing screen of place 1 with its rows laid out. */
    private TicketingActivity ticketing() {
        // Opens ticketing for place 1 directly, bypassing the places and details screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketingActivity.class).putExtra("place_id", "1");
        TicketingActivity ticketing = Robolectric.buildActivity(TicketingActivity.class, intent).setup().get();
        RecyclerView rows = ticketing.findViewById(R.id.recycler_view);
        // Waits for at least the first row only, not for every row.
        waitFor(() -> rows.getChildCount() > 0);
        return ticketing;
    }

    /** Signs the seed public user in as the OTP screen leaves the session. */
    private void ecoSignIn() throws Exception {
        // The token written to StoreData is the same one added to the public_tokens table, linking
        // the session to public user 1.
        List<JSONObject> tokens = backend.store.table("public_tokens");
        tokens.add(new JSONObject().put("token", "p-seed").put("public_user_id", "1"));
        new StoreData(RuntimeEnvironment.getApplication()).setEco_user_token("p-seed");
    }

    /**
     * Reads the text of the TextView with this id inside the given view; used on rows, list items
     * and the window's decor view.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
