/*
 * Lists the employees behind one count of a consolidated view. onCreate reads status, date and
 * department_id from the launching intent, builds the progress dialog and toolbar, then calls
 * getEmployees. getEmployees sends one GET built from query() and the stored user token. Each
 * entry of the response's Details array becomes a ConsolidateReportsmodel shown through
 * ConsolidateReportAdapter, and an empty array gives a toast instead. query() is where subclasses
 * change the request; MandalConsolideReports appends its work_id and loc_id there.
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
import com.jalrivo.gramadarsini.Addapters.ConsolidateReportAdapter;
import com.jalrivo.gramadarsini.Bean.ConsolidateReportsmodel;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The employees behind a tapped count of the location-wise (or department-wise) view: present,
 * absent, late comers, early leavers or deviators of the day, for the tapped row.
 */
public class LocationwiseConsolideReports extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    ListView list;
    String status, date, department_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consolidate_report);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        // getExtras() must not be null or this line throws. A missing key gives null, which shows
        // up as the text "null" in both the subtitle and the query.
        status = getIntent().getExtras().getString("status");
        date = getIntent().getExtras().getString("date");
        department_id = getIntent().getExtras().getString("department_id");
        toolbar.setTitle("Employees");
        // For status absent and a date D, the subtitle reads "absent - D".
        toolbar.setSubtitle(status + " - " + date);
        list = findViewById(R.id.list);
        // The dialog has to exist before getEmployees shows it. A failure here is only logged, and
        // the try blocks around show and dismiss keep a broken dialog from stopping the request.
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
        getEmployees();
    }

    /**
     * The three values are joined as they are. For example, status present, date D and department
     * 4 give "status=present&date=D&department_id=4".
     */
    String query() {
        return "status=" + status + "&date=" + date + "&department_id=" + department_id;
    }

    public void getEmployees() {
        // A new queue is created on each call. Volley delivers the callbacks below on the main
        // thread, so they can touch the list and dialog directly.
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The user token is appended after the subclass's parameters, so it always comes last in
        // the query.
        String URL = "https://reports.example/api/consolidatedEmployees?" + query() + "&token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing Details key, a missing field in any entry, or a non-object entry
                    // throws a JSONException. The catch below then drops the whole list, so
                    // nothing is shown and no toast appears.
                    JSONArray jsonArray = response.getJSONArray("Details");
                    List<ConsolidateReportsmodel> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ConsolidateReportsmodel model = new ConsolidateReportsmodel();
                        model.setId(jsonObject.getString("id"));
                        model.setOrganization_id(jsonObject.getString("organization_id"));
                        model.setGeolocation(jsonObject.getString("geolocation"));
                        model.setEmployee_code(jsonObject.getString("employee_code"));
                        model.setFirst_name(jsonObject.getString("first_name"));
                        model.setLast_name(jsonObject.getString("last_name"));
                        model.setEmail(jsonObject.getString("email"));
                        model.setMobile_no(jsonObject.getString("mobile_no"));
                        model.setDepartment_id(jsonObject.getString("department_id"));
                        model.setDesignation(jsonObject.getString("designation"));
                        model.setPresent_working_place(jsonObject.getString("present_working_place"));
                        model.setShift(jsonObject.getString("shift"));
                        model.setRole(jsonObject.getString("role"));
                        model.setStatus(jsonObject.getString("status"));
                        model.setIs_profile_updated(jsonObject.getString("is_profile_updated"));
                        model.setName_of_the_office(jsonObject.getString("name_of_the_office"));
                        model.setLocation_id(jsonObject.getString("location_id"));
                        model.setDepartment(jsonObject.getString("department"));
                        model.setLocation_name(jsonObject.getString("location_name"));
                        model.setLatitude(jsonObject.getString("latitude"));
                        model.setLongitude(jsonObject.getString("longitude"));
                        model.setTime_in(jsonObject.getString("time_in"));
                        model.setTime_out(jsonObject.getString("time_out"));
                        itemList.add(model);
                    }
                    // Only a successfully parsed, empty array reaches the toast; parse failures
                    // skip this branch entirely.
                    if (itemList.size() == 0) {
                        Toast.makeText(LocationwiseConsolideReports.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        list.setAdapter(new ConsolidateReportAdapter(itemList, LocationwiseConsolideReports.this));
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
        // Enabling the up button is what gives the toolbar a navigation icon, so this must run
        // before getNavigationIcon() is tinted.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen and returns to the counts view that launched it.
                finish();
            }
        });
    }
}
