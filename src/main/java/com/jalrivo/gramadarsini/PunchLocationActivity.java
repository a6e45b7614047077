/*
 * Fetches the places the employee punched, using the stored token, and lists them through
 * PunchLocationAdapter in the order of the reply. onCreate builds a cancelable progress dialog and
 * the toolbar, then sends one GET. The success listener maps the locations array into
 * PunchLocationModel rows, and the error listener only logs. An empty array shows a toast and
 * closes the screen.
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
import com.jalrivo.gramadarsini.Addapters.PunchLocationAdapter;
import com.jalrivo.gramadarsini.Bean.PunchLocationModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The institution visits the employee punched, each with its photo.
 */
public class PunchLocationActivity extends AppCompatActivity {
    Toolbar toolbar;
    Dialog dialog;
    /**
     * Read in GetPunchedLocations for the token, so it must be assigned in onCreate before that
     * call.
     */
    StoreData storeData;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punchlocation);
        storeData = new StoreData(this);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable, so Back can hide the spinner; the request is not cancelled and still
            // fills the list.
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
        GetPunchedLocations();
    }

    private void GetPunchedLocations() {
        requestQueue = Volley.newRequestQueue(this);
        // The sign-in token is sent in the query string, and the headers below carry none.
        String URL_DATA = "https://reports.example/api/punchedlocations?token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        try {
                            // Dismissed before parsing, so a reply that cannot be read still
                            // clears the spinner.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONArray locationsarray = data.getJSONArray("locations");
                            List<PunchLocationModel> punchLocationModelList = new ArrayList<>();
                            // Six keys per entry. Each is read with getString, so a numeric value
                            // such as 3 arrives as "3". A missing key throws, and then no rows are
                            // shown at all.
                            for (int i = 0; i < locationsarray.length(); i++) {
                                JSONObject locationobj = locationsarray.getJSONObject(i);
                                PunchLocationModel model = new PunchLocationModel();
                                model.setClient_name(locationobj.getString("client_name"));
                                model.setDate_time(locationobj.getString("date_time"));
                                model.setClientType(locationobj.getString("client_type"));
                                model.setLocation(locationobj.getString("location"));
                                model.setComments(locationobj.getString("comments"));
                                model.setImage(locationobj.getString("image"));
                                punchLocationModelList.add(model);
                            }
                            // With no punches the toast shows and finish returns to the home, as
                            // in NurseryInspectionReports.
                            if (punchLocationModelList.size() == 0) {
                                Toast.makeText(PunchLocationActivity.this, "No Records found", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Looked up only when rows exist, so the empty case never touches
                                // the list.
                                ListView listView = (ListView) findViewById(R.id.punchlocation);
                                listView.setAdapter(new PunchLocationAdapter(punchLocationModelList, PunchLocationActivity.this));
                            }
                        } catch (JSONException e) {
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
                // The failure is only logged, and the screen stays open and empty.
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only the Up icon is tinted white here, with the title colour left to the theme. The icon
        // exists only because setDisplayHomeAsUpEnabled ran on the line above.
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to MainActivity, whose onResume runs again.
                finish();
            }
        });
    }
}
