/*
 * Loads the activities of the place whose id arrives in the "place_id" intent extra and shows them
 * in a list whose rows, counts, total and proceed step belong to TicketingAdapter. onCreate builds
 * the views, a StoreData and a progress dialog, then calls getActivities, which needs all of them
 * set. The GET puts the organization id from StoreData in the path and the place id in the query.
 * Each answer, empty or not, installs a fresh adapter.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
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
import com.jalrivo.gramadarsini.Addapters.TicketingAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.TicketingModel;
import com.jalrivo.gramadarsini.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Tickets for the activities of one place: a count per activity, the total, and the sale (TicketingAdapter). */
public class TicketingActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Looked up here only to be handed to each new TicketingAdapter along with the activity;
     * nothing in this class reads or writes them.
     */
    TextView gettotal, proceed;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticketing);
        storeData = new StoreData(TicketingActivity.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ticketing");
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        gettotal = (TextView) findViewById(R.id.gettotal);
        proceed = (TextView) findViewById(R.id.proceed);
        // The dialog cannot be cancelled with back, so it stays up until one of the two Volley
        // listeners dismisses it.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the launching intent carries no "place_id", getStringExtra gives null, and the string
        // concatenation in getActivities turns it into the text "null" in the query.
        getActivities(getIntent().getStringExtra("place_id"));
    }

    /**
     * Shows the dialog, then queues one GET on a new queue. On success it builds one
     * TicketingModel per row of "activities" and sets a new adapter. On failure it shows a toast
     * and leaves the list as it was.
     */
    public void getActivities(String place_id) {
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // With organization id 7 and place id 3, the path ends in
        // "ecotourismActivities/7?place_id=3"; the place id is appended as given, unencoded.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://records.example/api/ecotourismActivities/" + storeData.getOrganization_id() + "?place_id=" + place_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                List<TicketingModel> list = new ArrayList<>();
                // A row missing id, activity_name or activity_price makes getString throw. Parsing
                // stops at that row, but the rows added before it are kept and still shown.
                try {
                    JSONArray array = response.getJSONArray("activities");
                    for (int i = 0; i < array.length(); i++) {
                        TicketingModel model = new TicketingModel();
                        model.setId(array.getJSONObject(i).getString("id"));
                        model.setActivity_name(array.getJSONObject(i).getString("activity_name"));
                        model.setActivity_price(array.getJSONObject(i).getString("activity_price"));
                        list.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set even when the list is empty, so an answer with no activities
                // shows an empty list and no message.
                recyclerView.setAdapter(new TicketingAdapter(list, gettotal, proceed, TicketingActivity.this));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(TicketingActivity.this, "Unable to load the activities", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same two headers go on every request these screens send; a GET here carries
                // no body.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        queue.add(jsObjRequest);
    }
}
