/*
 * Fetches the organisation's officers with one GET, using the organisation id from storeData in
 * the path, and shows them in a vertical RecyclerView. onCreate sets up the list and the
 * non-cancelable progress dialog before getOfficers shows it. The success listener copies name,
 * designation, mobile number and profile image from each JSON entry into a knowofficerModel and
 * hands the list to KnowofficerAdapter. The error listener leaves the list empty and shows a
 * toast.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.jalrivo.gramadarsini.Addapters.KnowofficerAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.knowofficerModel;
import com.jalrivo.gramadarsini.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The organisation's officers with their designation, mobile number and photo. */
public class KnowOfficer extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.officer);
        storeData = new StoreData(KnowOfficer.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Know Your Officer");
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Set before any adapter arrives, since a RecyclerView without a layout manager lays out
        // nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        try {
            // Not cancelable, so the back key cannot hide it while the request is pending; both
            // listeners dismiss it.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called last because it shows the dialog straight away and its listener sets the adapter
        // on recyclerView.
        getOfficers();
    }

    public void getOfficers() {
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://app.example/api/officers/" + storeData.getOrganization_id(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                List<knowofficerModel> list = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("officers");
                    // Entries are read in response order, so the officers appear in the order the
                    // backend sends them.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject officer = array.getJSONObject(i);
                        knowofficerModel model = new knowofficerModel();
                        model.setName(officer.getString("name"));
                        model.setDesignation(officer.getString("designation"));
                        model.setMobile_no(officer.getString("mobile_no"));
                        // All four fields are required: getString throws when one is missing, and
                        // the loop stops there.
                        model.setProfile_image(officer.getString("profile_image"));
                        list.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set after the catch, so officers read before a bad entry still
                // show: if entry 1 lacks mobile_no, only entry 0 is listed, and a response without
                // officers gives an empty list.
                recyclerView.setAdapter(new KnowofficerAdapter(list, KnowOfficer.this));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // No adapter is set here, so the list stays blank behind the toast.
                Toast.makeText(KnowOfficer.this, "Unable to load the officers", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        queue.add(jsObjRequest);
    }
}
