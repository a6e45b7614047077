package com.jalrivo.gramadarsini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.Request;
import com.jalrivo.gramadarsini.Camera.CameraUtils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UtilitiesTest extends AppTest {

    @Test
    public void multipartBodyCarriesTextAndFileParts() throws Exception {
        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, "https://reports.example/api/x", null, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("time_in", "2026-12-18 09:30:00");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> data = new HashMap<>();
                data.put("time_in_image", new DataPart("4_a.jpg", new byte[]{1, 2, 3}, "image/jpeg"));
                return data;
            }
        };
        String boundary = request.getBodyContentType().substring("multipart/form-data;boundary=".length());
        String body = new String(request.getBody(), StandardCharsets.ISO_8859_1);

        assertEquals("--" + boundary + "\r\nContent-Disposition: form-data; name=\"time_in\"\r\n\r\n2026-12-18 09:30:00\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"time_in_image\"; filename=\"4_a.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n\u0001\u0002\u0003\r\n"
                + "--" + boundary + "--\r\n", body);
    }

    @Test
    public void connectionFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(InternetConnet.InternetConnection.checkConnection(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(InternetConnet.InternetConnection.checkConnection(context));
    }

    @Test
    public void cameraPermissionsNeedCameraAndImages() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertFalse(CameraUtils.checkPermissions(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(CameraUtils.checkPermissions(app));
    }
}
