/*
 * Shows one ecotourism place from values passed in the launching intent and fetches its activities
 * from the backend. onCreate fills the title, description and picture straight from the intent
 * extras, wires the booking button, builds the progress dialog and then calls getActivities, so
 * the dialog exists before the request starts. getActivities sends one GET for the organisation
 * and place. Its listeners dismiss the dialog and then either bind the rows to the list or show a
 * toast. The place_id read from the intent is both the query parameter and the extra handed to the
 * ticketing screen.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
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
import com.jalrivo.gramadarsini.Addapters.EcoPlacesAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One place: its picture, description and activities with their prices; booking opens the ticketing screen. */
public class EcoPlaceDetails extends AppCompatActivity {
    Toolbar toolbar;
    ListView listView;
    Button booking_btn;
    StoreData storeData;
    Dialog dialog;
    /**
     * Identifier of the shown place, read once in onCreate; the activities request and the booking
     * intent both use it.
     */
    String place_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoplacedetails_activity);
        storeData = new StoreData(EcoPlaceDetails.this);
        place_id = getIntent().getStringExtra("place_id");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("place_name"));
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.place_title)).setText(getIntent().getStringExtra("place_name"));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("description"));
        // An empty image extra leaves the image view as the layout defines it; otherwise the extra
        // is appended to EcoPlacesAdapter.IMAGE_URL to form the address Picasso loads.
        if (!getIntent().getStringExtra("image").equals("")) {
            Picasso.with(this).load(EcoPlacesAdapter.IMAGE_URL + getIntent().getStringExtra("image")).into((ImageView) findViewById(R.id.placeimage));
        }
        listView = (ListView) findViewById(R.id.list);
        booking_btn = (Button) findViewById(R.id.booking_btn);
        booking_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the place id goes to TicketingActivity; the activity names and prices shown
                // here are not passed on.
                startActivity(new Intent(EcoPlaceDetails.this, TicketingActivity.class).putExtra("place_id", place_id));
            }
        });
        try {
            // A borderless spinner with a transparent window that the back key cannot cancel, so
            // it stays up until a response listener dismisses it.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called last, after the dialog and list view exist, because it shows the dialog at once
        // and its listener writes into listView.
        getActivities();
    }

    public void getActivities() {
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The organisation id goes in the path and the place id in the query string; Volley
        // delivers both listeners on the main thread, so they may touch views directly.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://records.example/api/ecotourismActivities/" + storeData.getOrganization_id() + "?place_id=" + place_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                List<Map<String, String>> rows = new ArrayList<>();
                try {
                    JSONArray array = response.getJSONArray("activities");
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, String> row = new HashMap<>();
                        row.put("activity_name", array.getJSONObject(i).getString("activity_name"));
                        // The price is kept as text with a suffix added, so a price of 250 shows
                        // as "250 /-".
                        row.put("activity_price", array.getJSONObject(i).getString("activity_price") + " /-");
                        rows.add(row);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set after the catch, so a bad entry keeps the rows read before
                // it: if the third activity lacks activity_price, the first two still show, and a
                // response without activities gives an empty list.
                listView.setAdapter(new SimpleAdapter(EcoPlaceDetails.this, rows, R.layout.ecoactivities_adapter,
                        new String[]{"activity_name", "activity_price"}, new int[]{R.id.activitname, R.id.price}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // No adapter is set on failure, so the list stays empty and the toast is the only
                // sign.
                Toast.makeText(EcoPlaceDetails.this, "Unable to load the activities", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent with this request; the body is null for this GET.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        queue.add(jsObjRequest);
    }
}
