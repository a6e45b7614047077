package com.jalrivo.gramadarsini;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Shared by the tests: the backend stand-in from its seed, and waiting for Volley's answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.store.reset();
    }

    /** Idles the main looper until the condition holds, for up to ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs the seed user in as LoginActivity leaves the session, and returns the session. */
    protected StoreData signIn(String username) throws Exception {
        JSONObject user = backend.store.find("users", "username", username);
        StoreData storeData = new StoreData(RuntimeEnvironment.getApplication());
        storeData.setUsertoken(backend.store.issueToken(user));
        storeData.setUserid(user.getString("id"));
        storeData.setEmp_name(user.getString("name"));
        storeData.setOrganization_id(user.getString("organization_id"));
        storeData.setRole(user.getString("role"));
        storeData.setGp_designation(user.getString("gp_designation"));
        storeData.setHas_supervisor_attendance(user.getString("has_supervisor_attendance"));
        storeData.setHostelname(user.getString("hostel_name"));
        storeData.setOffice_lat(user.getString("latitude"));
        storeData.setOffice_lng(user.getString("longitude"));
        storeData.setEmp_fenced_area((float) user.getDouble("geo_fencing_area"));
        storeData.setUserlogin("1");
        return storeData;
    }
}
