/*
 * Fetches the signed-in employee's time off entries with a GET that carries the stored token, and
 * lists them with MarkoffAdapter. onCreate builds a cancelable progress dialog and the toolbar,
 * then starts the request. The response listener parses the timeoff array into MarkoffModel rows,
 * while the error listener only logs. The Up arrow finishes the screen and returns to the home.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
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
import com.jalrivo.gramadarsini.Addapters.MarkoffAdapter;
import com.jalrivo.gramadarsini.Bean.MarkoffModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in employee's own time off entries.
 */
public class MarkTimeOff extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    ListView marklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marktimeoff);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Time Off");
        marklist = findViewById(R.id.marklist);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable, so Back can hide the spinner while the request keeps running; the list
            // still fills when the reply arrives.
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
        // Runs last, because the listeners use the list view and the dialog bound above.
        getTimeOff();
    }

    public void getTimeOff() {
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token saved at sign-in rides in the query string; the headers below carry none.
        String URL = "https://reports.example/api/myTimeOff?token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Dismissed before parsing, so the spinner goes away even when the reply
                    // cannot be read.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONArray jsonArray = response.getJSONArray("timeoff");
                    List<MarkoffModel> itemList = new ArrayList<>();
                    // Each entry must have all five keys. getString turns numbers into text, e.g.
                    // ttl_time 90 becomes "90", but a missing key throws and the catch drops every
                    // row, leaving the list empty with no message.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        MarkoffModel model = new MarkoffModel();
                        model.setDate(jsonObject.getString("date"));
                        model.setTime_off_start(jsonObject.getString("time_off_start"));
                        model.setTime_off_stop(jsonObject.getString("time_off_stop"));
                        model.setReason(jsonObject.getString("reason"));
                        model.setTtl_time(jsonObject.getString("ttl_time"));
                        itemList.add(model);
                    }
                    // An empty array only shows the toast; unlike the nursery and punch screens,
                    // this one stays open.
                    if (itemList.size() == 0) {
                        Toast.makeText(MarkTimeOff.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        marklist.setAdapter(new MarkoffAdapter(itemList, MarkTimeOff.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Network and HTTP failures are only logged, so the user sees an empty screen.
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
        // The up-enabled call puts the navigation icon on the toolbar, so getNavigationIcon two
        // lines down is non-null only because it comes after this one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to MainActivity, whose onResume starts its services again when
                // online.
                finish();
            }
        });
    }
}
