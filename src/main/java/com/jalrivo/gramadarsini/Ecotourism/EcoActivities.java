/*
 * Loads the organisation's ecotourism activities once, when the screen is created, and lists each
 * one by name and price. onCreate builds a progress dialog that cannot be cancelled and then calls
 * getActivities, whose GET URL ends with the stored organisation id. Each entry of the response's
 * activities array becomes one map, with " /-" added to the price, and the maps are bound to the
 * row layout through a SimpleAdapter. On a network error the dialog closes and a toast appears.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every ecotourism activity of the organisation with its price. */
public class EcoActivities extends AppCompatActivity {
    Toolbar toolbar;
    ListView listView;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoactivities);
        storeData = new StoreData(EcoActivities.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Activities");
        setSupportActionBar(toolbar);
        listView = (ListView) findViewById(R.id.list);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled, so it stays up until the response or the error
            // callback dismisses it.
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivities();
    }

    public void getActivities() {
        // Relies on the dialog built in onCreate, which must run first.
        dialog.show();
        // The queue is made with the application context rather than this activity.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://records.example/api/ecotourismActivities/" + storeData.getOrganization_id(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                // rows is created outside the try, so entries parsed before a failure are kept and
                // still shown. For example, if the third entry lacks activity_price, the first two
                // rows appear.
                List<Map<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("activities");
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, String> row = new HashMap<>();
                        row.put("activity_name", array.getJSONObject(i).getString("activity_name"));
                        // A price of "250" is shown as "250 /-".
                        row.put("activity_price", array.getJSONObject(i).getString("activity_price") + " /-");
                        rows.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The key and view-id arrays pair by position, so activity_name fills activitname
                // and activity_price fills price. Reordering one array without the other swaps the
                // two columns.
                listView.setAdapter(new SimpleAdapter(EcoActivities.this, rows, R.layout.ecoactivities_adapter,
                        new String[]{"activity_name", "activity_price"}, new int[]{R.id.activitname, R.id.price}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // The error path gives a toast, while a parse failure in onResponse only logs and
                // shows the rows read so far.
                Toast.makeText(EcoActivities.this, "Unable to load the activities", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // These headers are sent with the GET even though it has no body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        queue.add(jsObjRequest);
    }
}
