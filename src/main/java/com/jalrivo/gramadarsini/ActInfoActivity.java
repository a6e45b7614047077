package com.jalrivo.gramadarsini;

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
import com.jalrivo.gramadarsini.Addapters.ActInfoAdaper;
import com.jalrivo.gramadarsini.Bean.ActinfoModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Act information: the list of acts; a row opens the act's details.
 */
public class ActInfoActivity extends AppCompatActivity {
    Toolbar toolbar;
    Dialog dialog;
    StoreData storeData;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actinfo_activity);
        storeData = new StoreData(this);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        GetActInfo();
    }

    private void GetActInfo() {
        requestQueue = Volley.newRequestQueue(this);
        String URL_DATA = "https://portal.example/api/actInfo?token=" + storeData.getUsertoken();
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
                            JSONArray actarray = data.getJSONArray("actinfo");
                            List<ActinfoModel> actinfoList = new ArrayList<>();
                            for (int i = 0; i < actarray.length(); i++) {
                                JSONObject actobj = actarray.getJSONObject(i);
                                ActinfoModel model = new ActinfoModel();
                                model.setId(actobj.getString("id"));
                                model.setTitle(actobj.getString("title"));
                                actinfoList.add(model);
                            }
                            if (actinfoList.size() == 0) {
                                Toast.makeText(ActInfoActivity.this, "No Records found", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                                recyclerView.setLayoutManager(new LinearLayoutManager(ActInfoActivity.this));
                                recyclerView.setAdapter(new ActInfoAdaper(actinfoList, ActInfoActivity.this));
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
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
