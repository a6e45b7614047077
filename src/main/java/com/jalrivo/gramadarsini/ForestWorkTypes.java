/*
 * Fetches the clients of one client type from the server and lists them. onCreate reads
 * client_type_id and client_type_name from the launching intent, builds a borderless progress
 * dialog, sets up the toolbar and then calls GetClients. GetClients shows the dialog and sends a
 * GET request. Its callbacks dismiss the dialog and then either fill the RecyclerView or close the
 * screen. GetClients reads the dialog and client_type_id, so both must be set in onCreate before
 * it runs.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Addapters.ForestworkTypesAdapter;
import com.jalrivo.gramadarsini.Bean.ActinfoModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The clients of one client type (extras client_type_id, client_type_name); a row opens the
 * client's inspections.
 */
public class ForestWorkTypes extends AppCompatActivity {
    Toolbar toolbar;
    Dialog dialog;
    StoreData storeData;
    private RequestQueue requestQueue;
    /**
     * Set once in onCreate from the intent extra and put into the request query; if the extra is
     * absent it stays null and string concatenation turns it into the text null.
     */
    private String client_type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forestwork_types);
        storeData = new StoreData(this);
        client_type_id = getIntent().getStringExtra("client_type_id");
        // A failure while building the dialog is only printed, which can leave dialog null. The
        // later show and dismiss calls each sit in their own try, so the request still goes out.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = findViewById(R.id.toolbar);
        // initToolbar works on this field, so the toolbar must be found and titled here before
        // that call.
        toolbar.setTitle(getIntent().getStringExtra("client_type_name"));
        initToolbar();
        GetClients();
    }

    private void GetClients() {
        // A new Volley queue is created on every call and kept in requestQueue; the request is
        // added to it at the end of this method.
        requestQueue = Volley.newRequestQueue(this);
        // The query carries client_type_id and the value of storeData.getUsertoken(), both
        // appended as they are.
        String URL_DATA = "https://app.example/api/clients?client_type_id=" + client_type_id + "&token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A GET with no body. Volley delivers the listener and the error listener on the main
        // thread, which is why both callbacks can touch views and the dialog directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // getJSONArray throws JSONException when clients is missing or not an
                            // array, and each getString below throws when its key is absent. The
                            // catch only prints the trace, so the screen stays empty with the
                            // dialog already dismissed.
                            JSONArray clientsarray = data.getJSONArray("clients");
                            List<ActinfoModel> clientList = new ArrayList<>();
                            for (int i = 0; i < clientsarray.length(); i++) {
                                JSONObject clientobj = clientsarray.getJSONObject(i);
                                ActinfoModel model = new ActinfoModel();
                                model.setId(clientobj.getString("id"));
                                model.setClient_name(clientobj.getString("client_name"));
                                model.setLogo(clientobj.getString("logo"));
                                clientList.add(model);
                            }
                            // An empty array, for example {"clients":[]}, shows a toast and closes
                            // the screen instead of showing an empty list.
                            if (clientList.size() == 0) {
                                Toast.makeText(ForestWorkTypes.this, "No Records found", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                                // A layout manager and a new adapter are set on each successful
                                // response, replacing any list shown before.
                                recyclerView.setLayoutManager(new LinearLayoutManager(ForestWorkTypes.this));
                                recyclerView.setAdapter(new ForestworkTypesAdapter(clientList, ForestWorkTypes.this));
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
                // On a network or HTTP error the dialog is dismissed and only a fixed log line is
                // written. The screen stays open without a list, and nothing retries.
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

    /**
     * Needs toolbar already assigned. getNavigationIcon only returns the up arrow once
     * setDisplayHomeAsUpEnabled(true) has run, so these lines must keep this order.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow closes this screen and returns to the one that started it.
                finish();
            }
        });
    }
}
