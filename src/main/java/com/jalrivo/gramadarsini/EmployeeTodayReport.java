/*
 * Base screen for the attendance reports. Subclasses set type, title and layout in their
 * constructors, which run before onCreate reads them. onCreate builds the views, the toolbar and a
 * cancellable dialog, then calls load. By default load sends "type=" plus type to getReport.
 * getReport appends the user's token, fills the present list from "present" every time, and fills
 * the absent list only when the answer has "absent". A toast appears only when both lists come
 * back empty.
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
import com.jalrivo.gramadarsini.Addapters.EmployeeAbsentAdapter;
import com.jalrivo.gramadarsini.Addapters.EmployeePresentAdapter;
import com.jalrivo.gramadarsini.Bean.EmployeeModel;
import com.jalrivo.gramadarsini.Bean.EmployeePresentModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today's attendance of the staff the head sees: who came and who did not. Yesterday's, the last
 * seven days', the current month's and the custom-date reports are this screen with another type
 * (the ranges list only who came).
 */
public class EmployeeTodayReport extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    /**
     * Both are looked up in whichever layout is set. absentlist is used only when the answer
     * carries "absent".
     */
    ListView presentlist, absentlist;
    String type = "today", title = "Today's Report";
    /**
     * Subclasses replace this layout; EmployeeCurrentMonth and EmployeeLastSevenDays use
     * lastseven, and EmployeeCustomDate uses customdate.
     */
    int layout = R.layout.employee_today;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the field at this point, so a layout assigned in a subclass constructor is the one
        // that is inflated.
        setContentView(layout);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        presentlist = findViewById(R.id.employeepresentlist);
        absentlist = findViewById(R.id.list);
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
        // The hook point: EmployeeCustomDate overrides load to wait for picked dates instead of
        // fetching at once.
        load();
    }

    /** Asks for the report as the screen opens. */
    void load() {
        getReport("type=" + type);
    }

    /**
     * query must be bare key=value pairs with no leading "?" or "&", since the URL adds "?" before
     * it and "&token=" after it. Each call makes a new queue and one GET.
     */
    public void getReport(String query) {
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For EmployeeYesterdayReport the query is "type=yesterday", giving
        // "employeesReport?type=yesterday&token=<token>".
        String URL = "https://reports.example/api/employeesReport?" + query + "&token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // "present" and every key in its rows are required. If one is missing,
                    // getString throws, the catch drops the whole answer, and neither list
                    // changes.
                    JSONArray jsonArray = response.getJSONArray("present");
                    List<EmployeePresentModel> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        EmployeePresentModel model = new EmployeePresentModel();
                        model.setId(jsonObject.getString("id"));
                        model.setEmployee_id(jsonObject.getString("employee_id"));
                        model.setDate(jsonObject.getString("date"));
                        model.setTime_in(jsonObject.getString("time_in"));
                        model.setTime_in_location(jsonObject.getString("time_in_location"));
                        model.setTime_in_image(jsonObject.getString("time_in_image"));
                        model.setTime_out(jsonObject.getString("time_out"));
                        model.setTime_out_location(jsonObject.getString("time_out_location"));
                        model.setTime_out_image(jsonObject.getString("time_out_image"));
                        model.setStatus(jsonObject.getString("status"));
                        model.setShift(jsonObject.getString("shift"));
                        model.setName(jsonObject.getString("name"));
                        model.setDepartment(jsonObject.getString("department"));
                        model.setMobile_no(jsonObject.getString("mobile_no"));
                        model.setPresent_working_place(jsonObject.getString("present_working_place"));
                        itemList.add(model);
                    }
                    // Set even when empty, so a second custom-date search that finds no one clears
                    // the earlier rows.
                    presentlist.setAdapter(new EmployeePresentAdapter(itemList, EmployeeTodayReport.this));
                    List<EmployeeModel> absentList = new ArrayList<>();
                    // When "absent" is missing, the absent list keeps whatever it showed before
                    // and counts as empty for the check below.
                    if (response.has("absent")) {
                        JSONArray absent = response.getJSONArray("absent");
                        for (int i = 0; i < absent.length(); i++) {
                            JSONObject jsonObject = absent.getJSONObject(i);
                            EmployeeModel model = new EmployeeModel();
                            model.setEmp_name(jsonObject.getString("emp_name"));
                            model.setEmp_department(jsonObject.getString("emp_department"));
                            model.setEmp_designation(jsonObject.getString("emp_designation"));
                            model.setEmp_status(jsonObject.getString("emp_status"));
                            model.setEmp_mobile(jsonObject.getString("emp_mobile"));
                            absentList.add(model);
                        }
                        absentlist.setAdapter(new EmployeeAbsentAdapter(absentList, EmployeeTodayReport.this));
                    }
                    // With 2 present and 0 absent no toast appears; only 0 and 0 shows "No Records
                    // Found".
                    if (itemList.size() == 0 && absentList.size() == 0) {
                        Toast.makeText(EmployeeTodayReport.this, "No Records Found", Toast.LENGTH_SHORT).show();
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
                // A failed request is only logged, so the lists keep their earlier rows.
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
     * Must run after the toolbar is found. The icon tint comes after up navigation is enabled,
     * because enabling it is what gives the toolbar its navigation icon.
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
