/*
 * Lists the inspections recorded for one client, whose id arrives as the inspect_id extra.
 * onCreate sets up the layout, status bar colour, progress dialog and toolbar, then checks the
 * connection. With a connection it calls GetInspectedlist; without one it shows a red snackbar and
 * the list stays empty. GetInspectedlist queues a Volley GET with the client id and the saved user
 * token, maps each inspections entry into a PunchLocationModel and binds the list through
 * ForestInspectionAdapter. An empty result shows a toast and closes the screen, while request
 * errors only dismiss the dialog and log.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.gramadarsini.Addapters.ForestInspectionAdapter;
import com.jalrivo.gramadarsini.Bean.PunchLocationModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForestInspectionActivity extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Client id read from the launching Intent and placed in the request URL.
     */
    private String inspect_id;
    Dialog dialog;
    private RequestQueue requestQueue;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forest_inspect);
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
        //noinspection deprecation
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar colour takes effect only because the two window flags were changed above.
        // If this call throws, the exception is printed and the default colour stays.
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
            // Not cancelable, so the dialog stays up until the response or error listener
            // dismisses it.
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getExtras() returns null for an Intent with no extras, which would throw here, so
        // callers must supply inspect_id. If only the key is missing, inspect_id is null and the
        // URL gets the text "null".
        inspect_id = getIntent().getExtras().getString("inspect_id");
        // Runs before the connection check, so the toolbar and its back arrow exist whether or not
        // the list loads.
        initToolbar();

        // When this check fails, no request is made and the dialog is never shown.
        if (InternetConnet.InternetConnection.checkConnection(this)) {
            GetInspectedlist();
        } else {
            // Snackbar
            nointernet();
        }
    }

    private void GetInspectedlist() {
        StoreData storeData = new StoreData(this);
        requestQueue = Volley.newRequestQueue(this);
        // Example: inspect_id "42" and token "t" give a query of client_id=42&token=t.
        String URL_DATA = "https://portal.example/api/getClientInspections?client_id=" + inspect_id + "&token=" + storeData.getUsertoken();
        try {

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new
                JsonObjectRequest(Request.Method.GET, URL_DATA, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {

                            // A missing inspections array throws JSONException, caught below. The
                            // dialog is already dismissed and the screen stays open without a
                            // list.
                            JSONArray inspectionsarray = data.getJSONArray("inspections");

                            // Fields are reused: inspected_on goes to date_time, inspected_by to
                            // client_name, designation to clientType and comments to comments.
                            PunchLocationModel locationModel1 = null;
                            List<PunchLocationModel> punchLocationModelList = new ArrayList<>();
                            for (int i = 0; i < inspectionsarray.length(); i++) {

                                JSONObject locationobj = inspectionsarray.getJSONObject(i);
                                locationModel1 = new PunchLocationModel();
                                locationModel1.setDate_time(locationobj.getString("inspected_on"));
                                locationModel1.setClient_name(locationobj.getString("inspected_by"));
                                locationModel1.setClientType(locationobj.getString("designation"));
                                // Each entry needs all four keys; one missing key aborts the whole
                                // list, because the exception is caught outside the loop.
                                locationModel1.setComments(locationobj.getString("comments"));

                                punchLocationModelList.add(locationModel1);
                            }

                            // An empty array closes the activity after the toast, so the user
                            // lands back on the previous screen.
                            if (punchLocationModelList.size() == 0) {
                                Toast.makeText(ForestInspectionActivity.this, "No Records found", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // The ListView is looked up on each successful response and gets a
                                // new adapter built from the list.
                                ListView listView = (ListView) findViewById(R.id.summarylist);
                                ForestInspectionAdapter adapter = new ForestInspectionAdapter(punchLocationModelList, ForestInspectionActivity.this);
                                listView.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first, so a failed request never leaves the non-cancelable dialog
                // blocking the screen.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    int errorCode = error.networkResponse.statusCode;

                }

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

    private void nointernet() {
        // The snackbar is anchored to the internet view, which must exist in forest_inspect.
        LinearLayout linearLayout = findViewById(R.id.internet);
        Snackbar snackbar = Snackbar.make(linearLayout, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);

        View sbView1 = snackbar.getView();
        // Finds the snackbar's message view by the Material library's id, so that only the text
        // colour changes.
        TextView textView1 = sbView1.findViewById(com.google.android.material.R.id.snackbar_text);

        // Changing message text color
        textView1.setTextColor(Color.RED);
        snackbar.show();
    }

    public void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling home-as-up makes the toolbar create the navigation icon tinted below; without
        // it, getNavigationIcon would return null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(Color.WHITE);

        Drawable upArrow = toolbar.getNavigationIcon();
        upArrow.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Tapping the arrow finishes the activity directly rather than going through the options
        // menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
