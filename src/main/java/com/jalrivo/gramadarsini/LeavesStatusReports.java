/*
 * Lists the signed-in user's own leave requests with their status and opens LeaveAct from a
 * button. onCreate wires the views, the button, a borderless progress dialog and the toolbar.
 * onResume then calls getleaveDetails, which shows the dialog and sends a GET request. Its
 * callbacks dismiss the dialog and set a leavesDetailsAdapter on the ListView. Everything
 * getleaveDetails reads is set in onCreate, which always runs before the first onResume.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.content.Intent;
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
import com.jalrivo.gramadarsini.Addapters.leavesDetailsAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.leavesDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The signed-in employee's own leaves with their status; a button opens LeaveAct to request one.
 * The list is fetched again whenever the screen comes back to the front.
 */
public class LeavesStatusReports extends AppCompatActivity {
    StoreData storeData;
    Dialog dialog;
    ListView leaves_list;
    Toolbar toolbar;
    /**
     * Replaced with a new queue on each fetch.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_request);
        // The title is set on the toolbar here, before initToolbar makes it the action bar.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Leaves");
        storeData = new StoreData(LeavesStatusReports.this);
        leaves_list = findViewById(R.id.leaves_list);
        // LeaveAct is started without extras and without asking for a result. Coming back from it
        // runs onResume, which fetches the list again.
        findViewById(R.id.take_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LeavesStatusReports.this, LeaveAct.class));
            }
        });
        // Built once here and reused by every fetch. A failure is only printed, and each show and
        // dismiss is guarded separately.
        try {
            dialog = new Dialog(LeavesStatusReports.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so dialog, leaves_list and storeData are ready when this
        // fetch starts.
        getleaveDetails();
    }

    public void getleaveDetails() {
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the value of storeData.getUsertoken() is sent, appended to the query as is.
        String URL = "https://api.example/api/getMyLeaves?token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // All eleven keys read below must be present in every entry. One missing key
                    // throws, the catch prints it, and the ListView keeps what it showed before.
                    JSONArray jsonArray = response.getJSONArray("leaves");
                    List<leavesDetails> itemList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        leavesDetails details = new leavesDetails();
                        details.setId(jsonObject.getString("id"));
                        details.setCreated_at(jsonObject.getString("created_at"));
                        details.setFrom_date(jsonObject.getString("from_date"));
                        details.setTo_date(jsonObject.getString("to_date"));
                        details.setIs_full(jsonObject.getString("is_full"));
                        details.setLeave_type(jsonObject.getString("leave_type"));
                        details.setLeave_name(jsonObject.getString("leave_name"));
                        details.setAssigned_employee_name(jsonObject.getString("assigned_employee_name"));
                        details.setStatus(jsonObject.getString("status"));
                        details.setReject_reason(jsonObject.getString("reject_reason"));
                        details.setIs_cancelled(jsonObject.getString("is_cancelled"));
                        itemList.add(details);
                    }
                    // An empty result only shows a toast and leaves any adapter set earlier in
                    // place. The screen stays open so the leave button remains usable.
                    if (itemList.size() == 0) {
                        Toast.makeText(LeavesStatusReports.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is set on each non-empty response, replacing the earlier
                        // rows.
                        leaves_list.setAdapter(new leavesDetailsAdapter(itemList, LeavesStatusReports.this));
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
                // On error the dialog is dismissed and a fixed message is logged; the list keeps
                // its previous contents.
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both the title text and the up arrow are tinted white. The arrow exists only after
        // setDisplayHomeAsUpEnabled(true) above, so these lines keep this order.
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
