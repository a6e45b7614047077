/*
 * Shows today's consolidated attendance counts as rows in a RecyclerView. onCreate formats today's
 * date, sets the title and subtitle, builds the progress dialog and toolbar, then calls
 * getConsolidate. getConsolidate sends one GET for that date with the stored token. Each Details
 * entry becomes a Consolidatedmodel, and the list goes to adapter(), which gives DepartConsAdapter
 * the same date. Subclasses change only the title field, set in their constructors, and adapter();
 * MandalView swaps in MandalConsAdapter.
 */
package com.jalrivo.gramadarsini.Consolidate;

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
import com.jalrivo.gramadarsini.Addapters.DepartConsAdapter;
import com.jalrivo.gramadarsini.Bean.Consolidatedmodel;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Today's counts for a department head, one row per location of the head's department; a tapped
 * count lists its employees. The admin's department-wise view and the mandal head's work-place
 * view are this screen with their own rows.
 */
public class LocationwiseView extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    /**
     * title gets its default here and is overwritten in subclass constructors, which run before
     * onCreate reads it. A change made after onCreate would not reach the toolbar.
     */
    String date, title = "Location Wise";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consolidate);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        // The single date string is used for the subtitle, the request and the adapter, so all
        // three refer to the same day. Locale.ENGLISH keeps the yyyy-MM-dd text in ASCII digits
        // whatever the device locale is.
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        toolbar.setSubtitle(date);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dialog is built before getConsolidate runs because that method shows it at once. A
        // failure is only logged, and the guarded show and dismiss calls keep the request going.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
        getConsolidate();
    }

    /**
     * Subclass hook that chooses the row adapter. It passes along the same date the counts were
     * requested for.
     */
    RecyclerView.Adapter adapter(List<Consolidatedmodel> itemList) {
        return new DepartConsAdapter(itemList, this, date);
    }

    public void getConsolidate() {
        // A new queue is created on each call; Volley runs the callbacks below on the main thread.
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the date and the token are sent; which rows come back is decided by the server for
        // the signed-in user.
        String URL = "https://reports.example/api/consolidatedReport?date=" + date + "&token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing Details key or any missing field throws a JSONException. The catch
                    // below then discards every row, so neither the list nor the toast appears.
                    JSONArray jsonArray = response.getJSONArray("Details");
                    List<Consolidatedmodel> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Consolidatedmodel model = new Consolidatedmodel();
                        model.setId(jsonObject.getString("id"));
                        model.setOrganization_id(jsonObject.getString("organization_id"));
                        model.setDepartment_id(jsonObject.getString("department_id"));
                        model.setLocation_id(jsonObject.getString("location_id"));
                        model.setDepartment(jsonObject.getString("department"));
                        model.setLocation_name(jsonObject.getString("location_name"));
                        model.setGeo_fencing_area(jsonObject.getString("geo_fencing_area"));
                        // The counts stay strings as received, with no numeric parsing, so the
                        // adapter gets them exactly as the server sent them.
                        model.setTotalEmployees(jsonObject.getString("totalEmployees"));
                        model.setPresentEmployees(jsonObject.getString("presentEmployees"));
                        model.setAbsentEmployees(jsonObject.getString("absentEmployees"));
                        model.setLateComers(jsonObject.getString("lateComers"));
                        model.setEarlyLeavers(jsonObject.getString("earlyLeavers"));
                        model.setDeviators(jsonObject.getString("deviators"));
                        model.setStatus(jsonObject.getString("status"));
                        itemList.add(model);
                    }
                    // The toast appears only for a successfully parsed, empty Details array.
                    if (itemList.size() == 0) {
                        Toast.makeText(LocationwiseView.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        recyclerView.setAdapter(adapter(itemList));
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
                // Errors only close the dialog and log a fixed line; the list stays empty and the
                // user gets no message.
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
        // The up button must be enabled before getNavigationIcon() is read, because it is what
        // creates the icon that gets tinted.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
