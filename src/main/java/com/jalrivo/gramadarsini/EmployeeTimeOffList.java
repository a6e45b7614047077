/*
 * Shows today's time-off entries of the staff the user can see. One GET with type "timeoff" and
 * the user's token returns a "timeoff" array, which is turned into TimeOffSummaryModel rows and
 * shown through TimeOffListAdapter. onCreate sets the layout, the toolbar and a cancellable
 * progress dialog, then calls getTimeOff once. A failed request is only logged.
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
import com.jalrivo.gramadarsini.Addapters.TimeOffListAdapter;
import com.jalrivo.gramadarsini.Bean.TimeOffSummaryModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today's time off of the staff the head sees: who, from when to when and for how long.
 */
public class EmployeeTimeOffList extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    ListView timeofflist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timeoflist);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Time Off");
        // The list view has the id "list" in the timeoflist layout.
        timeofflist = findViewById(R.id.list);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog can be cancelled with back. The request still completes and fills the
            // list.
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
        getTimeOff();
    }

    /**
     * Creates a new request queue and one GET per call. The try around show and each dismiss keeps
     * a dialog that failed to build from stopping the request.
     */
    public void getTimeOff() {
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type is fixed here, so the URL always reads
        // "employeesReport?type=timeoff&token=<token>".
        String URL = "https://reports.example/api/employeesReport?type=timeoff&token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Every key read below is required. A row missing any of them makes getString
                    // throw, and the catch drops the whole answer without showing anything.
                    JSONArray jsonArray = response.getJSONArray("timeoff");
                    List<TimeOffSummaryModel> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TimeOffSummaryModel model = new TimeOffSummaryModel();
                        model.setOrganization_id(jsonObject.getString("organization_id"));
                        model.setDate(jsonObject.getString("date"));
                        // totaltime is kept as the server's text; no duration is worked out here
                        // from start_time and end_time.
                        model.setTotaltime(jsonObject.getString("totaltime"));
                        model.setName(jsonObject.getString("name"));
                        model.setStart_time(jsonObject.getString("start_time"));
                        model.setEnd_time(jsonObject.getString("end_time"));
                        itemList.add(model);
                    }
                    // An empty array gives only a toast; no adapter is set, so the list stays
                    // blank.
                    if (itemList.size() == 0) {
                        Toast.makeText(EmployeeTimeOffList.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        timeofflist.setAdapter(new TimeOffListAdapter(itemList, EmployeeTimeOffList.this));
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
                // On failure the user sees only the dialog close; the error detail is not logged.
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

    /**
     * Must run after setSupportActionBar can find the toolbar. The tint comes after up navigation
     * is enabled, because enabling it is what gives the toolbar a navigation icon.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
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
