/*
 * Takes a user name and password, posts them as JSON to the login endpoint when the device is
 * online, and on a good reply copies the token and the user's profile fields into StoreData before
 * opening MainActivity and closing itself. A non-cancelable progress dialog is built once in
 * onCreate and is shown for the length of each request. Both the success listener and the error
 * listener dismiss it. On an error reply the body is read for a msg field to show the user, and a
 * fixed text is shown when that fails.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Employee sign-in: on success the session values that the app reads are stored and the employee
 * home opens.
 */
public class LoginActivity extends AppCompatActivity {
    EditText username, password;
    Button login;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        storeData = new StoreData(LoginActivity.this);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the user cannot back out of the spinner; only the two listeners
            // in signIn close it.
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection no request is made and no dialog is shown. The fields' text
                // is sent as typed, so an empty name goes up as an empty string.
                if (InternetConnection.checkConnection(LoginActivity.this)) {
                    signIn(username.getText().toString(), password.getText().toString());
                } else {
                    Toast.makeText(LoginActivity.this, "Sorry! Not connected to internet", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void signIn(String user_name, String user_password) {
        JSONObject js = new JSONObject();
        try {
            // put declares a checked JSONException, hence the try; with these fixed keys and
            // String values the body becomes an object holding username and password.
            js.put("username", user_name);
            js.put("password", user_password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The body above is posted to BaseUrl.baseUrll followed by login; Volley delivers both
        // listeners on the main thread, so the toasts and the activity start below run there.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, BaseUrl.baseUrll + "login", js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    // Each value is read with a getter that throws if the key is missing, so one
                    // absent key jumps to the catch. Values stored before it stay in storeData,
                    // but the login flag and the move to MainActivity are skipped.
                    JSONObject user = response.getJSONObject("user");
                    storeData.setUsertoken(response.getString("token"));
                    storeData.setUserid(user.getString("id"));
                    storeData.setEmp_name(user.getString("name"));
                    storeData.setOrganization_id(user.getString("organization_id"));
                    storeData.setRole(user.getString("role"));
                    storeData.setGp_designation(user.getString("gp_designation"));
                    storeData.setHas_supervisor_attendance(user.getString("has_supervisor_attendance"));
                    storeData.setHostelname(user.getString("hostel_name"));
                    storeData.setOffice_lat(user.getString("latitude"));
                    storeData.setOffice_lng(user.getString("longitude"));
                    // Read as a number (a numeric string also parses) and narrowed, e.g. 250.5
                    // becomes 250.5f; MyAttendance later hands this float to its adapter.
                    storeData.setEmp_fenced_area((float) user.getDouble("geo_fencing_area"));
                    // Written last, so it is set only when every earlier read succeeded.
                    storeData.setUserlogin("1");
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so Back from the home does not return
                    // here.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                String message = "Login failed";
                try {
                    // networkResponse is null when no HTTP reply arrived (timeout, no route), and
                    // the body may not be JSON with a msg key; either case throws here and the
                    // default text stays. E.g. a 401 body of {"msg":"Invalid credentials"} shows
                    // that text.
                    message = new JSONObject(new String(error.networkResponse.data)).getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The same two headers the list screens send; X-Requested-With marks the call as
                // an AJAX-style request.
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // A fresh queue is created for each sign-in, and the request starts once it is added.
        queue.add(jsObjRequest);
    }
}
