/*
 * Refreshes the device's master-data tables from one server call. Handling an intent builds a
 * Volley queue and queues a GET carrying the stored user token; the method returns at once, and
 * the JSON reply reaches SaveMasterData through the listener. SaveMasterData walks seven arrays in
 * a fixed order, and for each of the first six clears the matching DBHelper table just before
 * inserting one entity per array element. storeData and dbHelper are made in onCreate, so they
 * exist before any intent is handled.
 */
package com.jalrivo.gramadarsini;

import android.app.IntentService;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.ClientTypesEntity;
import com.jalrivo.gramadarsini.DataBase.ClientsEntity;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.GramaMandalEntity;
import com.jalrivo.gramadarsini.DataBase.MandalEntity;
import com.jalrivo.gramadarsini.DataBase.NurseriesEntity;
import com.jalrivo.gramadarsini.DataBase.PanchaytiEntity;
import com.jalrivo.gramadarsini.DataBase.PhasesEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the master data that the pickers read (mandals, panchayats, phases, G.P. mandals,
 * nurseries, institution types and places) and replaces the local tables with it. On an error
 * the local tables are kept.
 */
public class SaveInstitutionTypes extends IntentService {
    /**
     * Name handed to the IntentService superclass, which uses it for its worker thread.
     */
    public static final String TAG = "master_data";
    StoreData storeData;
    private DBHelper dbHelper;
    private RequestQueue requestQueue;

    public SaveInstitutionTypes() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here rather than in the constructor, because the service's Context is usable only
        // from onCreate on.
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A fresh queue per intent; the request runs on Volley's own threads, so this method
        // returns before any reply arrives.
        requestQueue = Volley.newRequestQueue(this);
        // The token read from StoreData travels in the query string.
        String url = "https://attendance.example/api/getMasterData?token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers this callback on the main thread, so every database write in
                // SaveMasterData runs there; any parsing or writing exception is only printed and
                // not retried.
                try {
                    SaveMasterData(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves every table as it was, since no delete has run yet.
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Expects every listed key to be present, since getJSONArray and getString throw JSONException
     * on a missing key and that ends the method at that point. Each table is deleted just before
     * its own rows are added; for example, if "phases" is missing, mandals and panchayats are
     * already replaced and the phase table is untouched.
     */
    private void SaveMasterData(JSONObject response) throws Exception {
        JSONArray mandals = response.getJSONArray("mandals");
        dbHelper.DeleteMandals();
        for (int i = 0; i < mandals.length(); i++) {
            JSONObject row = mandals.getJSONObject(i);
            MandalEntity mandalEntity = new MandalEntity();
            // getString turns numeric JSON ids into strings, so every entity holds its ids as
            // text.
            mandalEntity.setId(row.getString("location_id"));
            mandalEntity.setLocation_name(row.getString("location_name"));
            dbHelper.AddMandals(mandalEntity);
        }
        JSONArray panchayats = response.getJSONArray("panchayats");
        dbHelper.DeletePanchayaths();
        for (int i = 0; i < panchayats.length(); i++) {
            JSONObject row = panchayats.getJSONObject(i);
            dbHelper.AddPanchayatis(new PanchaytiEntity(row.getString("id"), row.getString("gp_name"),
                    row.getString("location_id"), row.getString("organization_id")));
        }
        JSONArray phases = response.getJSONArray("phases");
        dbHelper.DeletePhases();
        for (int i = 0; i < phases.length(); i++) {
            JSONObject row = phases.getJSONObject(i);
            dbHelper.AddPhases(new PhasesEntity(row.getString("id"), row.getString("phase_name")));
        }
        // These rows carry only id and gp_name, unlike the panchayat rows above, which also carry
        // location and organization ids.
        JSONArray gpMandals = response.getJSONArray("gpMandals");
        dbHelper.DeleteGPanchayaths();
        for (int i = 0; i < gpMandals.length(); i++) {
            JSONObject row = gpMandals.getJSONObject(i);
            dbHelper.AddGpmandals(new GramaMandalEntity(row.getString("id"), row.getString("gp_name")));
        }
        JSONArray nurseries = response.getJSONArray("nurseries");
        dbHelper.DeleteNurseries();
        for (int i = 0; i < nurseries.length(); i++) {
            JSONObject row = nurseries.getJSONObject(i);
            dbHelper.AddNurseries(new NurseriesEntity(row.getString("id"), row.getString("mandal_id"),
                    row.getString("gp_id"), row.getString("nursery_name")));
        }
        JSONArray institutionTypes = response.getJSONArray("institutionTypes");
        dbHelper.DeleteInstitutions();
        for (int i = 0; i < institutionTypes.length(); i++) {
            JSONObject row = institutionTypes.getJSONObject(i);
            ClientTypesEntity clientTypesEntity = new ClientTypesEntity();
            clientTypesEntity.setId(row.getString("id"));
            clientTypesEntity.setDepartment(row.getString("department"));
            clientTypesEntity.setStatus(row.getString("status"));
            dbHelper.AddInstitutionTypes(clientTypesEntity);
        }
        // Each place row carries the display names department, location_name and gp_name next to
        // their ids.
        JSONArray institutionPlaces = response.getJSONArray("institutionPlaces");
        for (int i = 0; i < institutionPlaces.length(); i++) {
            JSONObject row = institutionPlaces.getJSONObject(i);
            dbHelper.AddInstitutionPlaces(new ClientsEntity(row.getString("id"), row.getString("department_id"),
                    row.getString("location_id"), row.getString("place"), row.getString("grama_panchayat_id"),
                    row.getString("contact_person"), row.getString("contact_number"), row.getString("organization_id"),
                    row.getString("status"), row.getString("department"), row.getString("location_name"),
                    row.getString("gp_name")));
        }
    }
}
