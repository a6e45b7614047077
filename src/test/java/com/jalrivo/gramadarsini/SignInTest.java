/*
 * Drives the start and sign-in screens against the test backend and checks what each leaves in the
 * StoreData session. A good sign-in finishes the login screen, starts the employee home and stores
 * the user's fields and token; a bad one shows the backend's message and stores no token. A
 * session that is already signed in makes the start screen skip straight to the employee home.
 */
package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrivo.gramadarsini.Bean.StoreData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void homeShowsItsChoices() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals("Employee Login", ((Button) home.findViewById(R.id.login)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.guest).getVisibility());
        // The organization id is expected in the session as soon as the start screen has been set
        // up.
        assertEquals(BaseUrl.org_id, new StoreData(home).getOrganization_id());
    }

    @Test
    public void seedEmployeeSignsInAndReachesTheEmployeeHome() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.login).performClick();
        // Tapping login only starts LoginActivity, which is then built from the captured intent.
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("officer");
        ((EditText) login.findViewById(R.id.password)).setText("officer123");
        login.findViewById(R.id.login).performClick();
        // Sign-in is asynchronous, so the test waits until the login screen finishes itself.
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        StoreData session = new StoreData(login);
        assertEquals("4", session.getUserid());
        assertEquals("5", session.getRole());
        assertEquals("11", session.getGp_designation());
        assertEquals("Ravi Officer", session.getEmp_name());
        assertEquals("Girls Hostel Kothur", session.getHostelname());
        assertEquals(100f, session.getEmp_fenced_area(), 0f);
        // The stored token must resolve, on the backend, to the same user 4.
        assertEquals("4", backend.store.userOfToken(session.getUsertoken()).getString("id"));
        assertEquals("1", session.getUserlogin());
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("officer");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // The failure is signalled only by a toast, so the test waits for one to appear.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // After a failed sign-in the stored token is still the empty string.
        assertEquals("", new StoreData(login).getUsertoken());
    }

    @Test
    public void reopeningWhenSignedInGoesPastTheSignIn() throws Exception {
        signIn("officer");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // With a session present, the start screen finishes during setup and starts MainActivity
        // instead of showing its choices.
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
