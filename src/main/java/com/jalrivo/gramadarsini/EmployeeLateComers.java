/*
 * Fetches an employee report of the kind named by type with the user's token. Each row of
 * "employees" becomes an EmployeeLateComersModel, and the rows are shown in one list through
 * EmployeeLateAdapter. The adapter is also told whether this is the late view. A subclass only
 * rewrites type and title in its constructor, which runs before onCreate reads title and getReport
 * reads type. onCreate sets the layout, the dialog and the toolbar, then calls getReport once.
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
import com.jalrivo.gramadarsini.Addapters.EmployeeLateAdapter;
import com.jalrivo.gramadarsini.Bean.EmployeeLateComersModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today's late comers (time in after their shift's start) with how late they were; the early
 * leavers' screen is this one with the type "early".
 */
public class EmployeeLateComers extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    Toolbar toolbar;
    RequestQueue requestQueue;
    ListView latelist;
    /**
     * Field initializers run before a subclass constructor body, so a subclass that assigns these
     * fields, as EmployeeEarlyLeavers does, replaces both defaults.
     */
    String type = "late", title = "Late Comers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_late);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        latelist = findViewById(R.id.latelist);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog can be cancelled with back. The request still runs, and its answer still
            // fills the list.
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
        getReport();
    }

    /**
     * Makes a new queue and one GET per call. The dialog show and dismiss calls are each wrapped
     * in a try, so a dialog that failed to build does not stop the request or the parsing.
     */
    public void getReport() {
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For EmployeeEarlyLeavers this reads "employeesReport?type=early&token=<token>"; the
        // token from StoreData is sent in the query, not in a header.
        String URL = "https://reports.example/api/employeesReport?type=" + type + "&token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Every key below is required. One missing key in any row makes getString
                    // throw, the catch swallows it, and nothing is shown: no list and no toast.
                    JSONArray jsonArray = response.getJSONArray("employees");
                    List<EmployeeLateComersModel> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        EmployeeLateComersModel model = new EmployeeLateComersModel();
                        model.setId(jsonObject.getString("id"));
                        model.setEmployee_id(jsonObject.getString("employee_id"));
                        model.setDate(jsonObject.getString("date"));
                        model.setTime_in(jsonObject.getString("time_in"));
                        model.setTime_in_location(jsonObject.getString("time_in_location"));
                        model.setLateby(jsonObject.getString("lateby"));
                        model.setTime_in_image(jsonObject.getString("time_in_image"));
                        model.setTime_out(jsonObject.getString("time_out"));
                        model.setTime_out_location(jsonObject.getString("time_out_location"));
                        model.setEarlyby(jsonObject.getString("earlyby"));
                        model.setTime_out_image(jsonObject.getString("time_out_image"));
                        model.setStatus(jsonObject.getString("status"));
                        model.setShift(jsonObject.getString("shift"));
                        model.setName(jsonObject.getString("name"));
                        model.setDepartment(jsonObject.getString("department"));
                        model.setDesignation(jsonObject.getString("designation"));
                        itemList.add(model);
                    }
                    // When there are no rows, only a toast appears and no adapter is set.
                    if (itemList.size() == 0) {
                        Toast.makeText(EmployeeLateComers.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // The third argument is true only for type "late", so the early leavers'
                        // screen passes false and gets the other form of the same adapter.
                        latelist.setAdapter(new EmployeeLateAdapter(itemList, EmployeeLateComers.this, type.equals("late")));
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
                // A failed request is only logged; the user sees the dialog close and an empty
                // list.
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
     * Must run after the toolbar is looked up. The white tint is applied after up navigation is
     * enabled, because enabling it is what gives the toolbar its navigation icon.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up just closes this screen and returns to the one below it.
                finish();
            }
        });
    }
}
