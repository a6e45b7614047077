/*
 * Requests the nursery inspections for the stored token and shows them through
 * NurseriesInspectionAdapter, in the order the reply gives them. onCreate first colours the status
 * bar, then builds a non-cancelable progress dialog and the toolbar, and only then starts the
 * request. Both listeners dismiss the dialog before doing anything else. An empty reply closes the
 * screen after a toast, while a parse error or a failed request leaves it open and empty.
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
import android.view.WindowManager;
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
import com.jalrivo.gramadarsini.Addapters.NurseriesInspectionAdapter;
import com.jalrivo.gramadarsini.Bean.NurseriesInspectionModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nursery inspections sent from this account, newest first, each with its photo.
 */
public class NurseryInspectionReports extends AppCompatActivity {
    Toolbar toolbar;
    Dialog dialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nurseryinspection_reports);
        Window window = getWindow();
        // setStatusBarColor takes effect only with translucent status turned off and system bar
        // backgrounds drawn by the window, so both flag changes come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so Back cannot hide the spinner and the screen stays blocked until
            // one of the two listeners dismisses it.
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initToolbar();
        GetInspectedlist();
    }

    private void GetInspectedlist() {
        // A local StoreData is enough here, because the token is read only once, when the URL is
        // built.
        StoreData storeData = new StoreData(this);
        requestQueue = Volley.newRequestQueue(this);
        // The sign-in token goes in the query string; no header carries it.
        String URL_DATA = "https://reports.example/api/getNurseryInspections?token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                            // The array keeps the reply's order, and nothing here sorts it.
                            JSONArray inspections = data.getJSONArray("inspections");
                            List<NurseriesInspectionModel> inspectionList = new ArrayList<>();
                            // Each entry must hold all six keys. getString accepts numbers as text
                            // but throws on a missing key, and the JSONException catch then drops
                            // the whole list.
                            for (int i = 0; i < inspections.length(); i++) {
                                JSONObject inspection = inspections.getJSONObject(i);
                                NurseriesInspectionModel model = new NurseriesInspectionModel();
                                model.setLocation_name(inspection.getString("location_name"));
                                model.setGp_name(inspection.getString("gp_name"));
                                model.setNursery_name(inspection.getString("nursery_name"));
                                model.setDate(inspection.getString("date"));
                                model.setRemarks(inspection.getString("remarks"));
                                model.setPhotograph(inspection.getString("photograph"));
                                inspectionList.add(model);
                            }

                            // Zero rows, e.g. a reply of {"inspections":[]}, shows the toast and
                            // finishes, returning to the home rather than leaving a blank screen.
                            if (inspectionList.size() == 0) {
                                Toast.makeText(NurseryInspectionReports.this, "No Records found", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // The list view is looked up only here, once there are rows to
                                // show.
                                ListView listView = (ListView) findViewById(R.id.nursery_inspectionlist);
                                listView.setAdapter(new NurseriesInspectionAdapter(inspectionList, NurseryInspectionReports.this));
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
                // The failure is only logged, and the screen stays open and empty.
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

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Nursery Inspections");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // Tinted with colorPrimary, unlike the white used by MarkTimeOff and MyAttendance. The
        // icon exists only because setDisplayHomeAsUpEnabled ran on the line above.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up finishes the screen, and MainActivity's onResume runs again.
                finish();
            }
        });
    }
}
