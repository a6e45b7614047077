/*
 * Uploads locally stored grama panchayat status rows to the server, one JSON POST per row, and
 * calls updateGpstatus with a row's id once the server answers that row successfully. Each intent,
 * handled on the service's worker thread, reads the rows from DBHelper and queues a Volley request
 * for each. Volley delivers replies asynchronously, possibly after onHandleIntent has returned.
 * The error listener does nothing, so a failed row never reaches updateGpstatus.
 */
package com.jalrivo.gramadarsini.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.GpSatusEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GpstatusIntentServices extends IntentService {
    public static final String TAG = "gpstatus";
    public static final int BITMAP_SAMPLE_SIZE = 8;
    private String fulladdress;
    private List<Address> addresses;
    private List<GpSatusEntity> gpStatuses;
    private Geocoder geocoder;
    private RequestQueue requestQueue;
    StoreData storeData;
    private DBHelper dbHelper;

    /**
     * With redelivery on, the system restarts the service and resends the intent if the process
     * dies before onHandleIntent returns.
     */
    public GpstatusIntentServices() {
        super(TAG);
        setIntentRedelivery(true);
    }

    public GpstatusIntentServices(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per instance before any intent is handled, so onHandleIntent and the
        // listeners can rely on them.
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        gpStatuses = dbHelper.getGpStatus(this);
        if (gpStatuses.size() == 0) {
            return;
        }
        for (GpSatusEntity gpSatusEntities : gpStatuses) {
            postGpStatus(gpSatusEntities);
        }
    }
    public void postGpStatus(final GpSatusEntity gpSatusEntities) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("grama_panchayat_id", gpSatusEntities.getGp_id());
            obj.put("type", gpSatusEntities.getGp_type());
            obj.put("status", gpSatusEntities.getGp_status());
            obj.put("remarks", gpSatusEntities.getGp_remarks());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String gp_url = "https://server.example/api/postGpOverallStatus?token=" + storeData.getUsertoken();

        // Created lazily on first use and then shared by every row this instance posts.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, gp_url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                // getId() gives a string that must parse as an int; a non-numeric id throws inside
                // the listener.
                dbHelper.updateGpstatus(Integer.parseInt(gpSatusEntities.getId()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        // Initial timeout of 0 ms with Volley's default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

    }

}
