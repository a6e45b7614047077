package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * Shared by the tests: the backend stand-in from its seed, waiting for Volley's answers, and
 * feeding the device (permissions, network, GPS fixes, camera answers).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.store.reset();
        // FileProvider keeps each authority's roots in a static cache; every test has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Lets the answers still on their way reach this test's main looper, so that none arrives in
     * the next test.
     */
    @After
    public void settle() throws InterruptedException {
        for (int quietChecks = 0, i = 0; quietChecks < 3 && i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            quietChecks = backend.quiet() ? quietChecks + 1 : 0;
        }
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

    /** Grants what the capture screens ask for: permissions, automatic time, a camera and a camera app. */
    protected static void grantDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.System.putString(app.getContentResolver(), Settings.Global.AUTO_TIME, "1");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        packages.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes the device off the network. */
    protected static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Puts the device back on the network. */
    protected static void online() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Feeds a GPS fix to the device's location manager. */
    protected static void fix(double latitude, double longitude) {
        Context context = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Answers the activity's camera request as a camera app does: a JPEG is written to the newest
     * file in the app's Pictures folder (where the screens ask for it), then RESULT_OK comes back.
     */
    protected static File answerCapture(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        File newest = null;
        for (File file : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        ImageIO.write(new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB), "jpg", newest);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        return newest;
    }
}
