/*
 * Loads the signed-in public user's name, email and mobile number into a form and saves the edited
 * name and email back to the backend. Both calls carry the token from
 * storeData.getEco_user_token() in the query string and share one non-cancelable progress dialog
 * built in onCreate. getProfile runs when the screen opens and sets newUser from the returned
 * name, and updateProfile's success listener reads that flag to decide where to go. The error
 * toasts of both calls take their text from message, which reads the server's msg field.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The public user's profile. A user who has no name yet (just signed in for the first time) goes
 * on to the eco home after saving it; otherwise saving closes the screen.
 */
public class EcoUserProfile extends AppCompatActivity {
    Toolbar toolbar;
    EditText u_name, u_email;
    TextView eco_mobile;
    Button save;
    StoreData storeData;
    Dialog dialog;
    /**
     * False until the profile response arrives with an empty name; if the load fails or the user
     * object cannot be read, it stays false and a save only closes the screen.
     */
    boolean newUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoprofile);
        storeData = new StoreData(EcoUserProfile.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        setSupportActionBar(toolbar);
        u_name = (EditText) findViewById(R.id.u_name);
        u_email = (EditText) findViewById(R.id.u_email);
        // The mobile number is a TextView and updateProfile sends only name and email, so it is
        // shown but never changed here.
        eco_mobile = (TextView) findViewById(R.id.eco_mobile);
        save = (Button) findViewById(R.id.save);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values are trimmed before sending, so spaces around the name are dropped; an empty
        // field is sent as an empty string.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile(u_name.getText().toString().trim(), u_email.getText().toString().trim());
            }
        });
        // Runs once per creation, after the dialog exists; the form shows the layout's defaults
        // until the response fills it.
        getProfile();
    }

    public void getProfile() {
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://backend.example/api/publicuser/profile?token=" + storeData.getEco_user_token(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    JSONObject user = response.getJSONObject("user");
                    u_name.setText(user.getString("name"));
                    u_email.setText(user.getString("email"));
                    eco_mobile.setText(user.getString("mobile"));
                    // Decided after the three setText calls, so a missing field throws before this
                    // line and leaves newUser false; a name of "" marks a first sign-in.
                    newUser = user.getString("name").equals("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(EcoUserProfile.this, message(error), Toast.LENGTH_LONG).show();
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
        queue.add(jsObjRequest);
    }

    public void updateProfile(String name, String email) {
        // The body holds only name and email; the user is identified by the token in the URL.
        JSONObject js = new JSONObject();
        try {
            js.put("name", name);
            js.put("email", email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/api/publicuser/updateProfile?token=" + storeData.getEco_user_token(), js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                Toast.makeText(EcoUserProfile.this, "Profile Saved Successfully", Toast.LENGTH_LONG).show();
                // A first-time user goes on to EcotourismHome; in both cases finish removes this
                // screen, so back does not return to the form.
                if (newUser) {
                    startActivity(new Intent(EcoUserProfile.this, EcotourismHome.class));
                }
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(EcoUserProfile.this, message(error), Toast.LENGTH_LONG).show();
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
        queue.add(jsObjRequest);
    }

    /**
     * Returns the msg string of a JSON error body; any exception on the way, such as no network
     * response, a body that is not JSON or no msg key, yields the fallback text.
     */
    private String message(VolleyError error) {
        try {
            // The body bytes are decoded with the platform default charset before they are parsed.
            return new JSONObject(new String(error.networkResponse.data)).getString("msg");
        } catch (Exception e) {
            return "Something went wrong";
        }
    }
}
