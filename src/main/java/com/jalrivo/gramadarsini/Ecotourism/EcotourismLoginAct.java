/*
 * Starts a public user's sign-in by sending the trimmed mobile number and the organisation id from
 * storeData to the sign-in endpoint in one POST. On success the OTP from the response and the same
 * mobile number are passed to OTPActivity, and this screen closes. On failure the user stays here
 * with a toast. One non-cancelable progress dialog, built in onCreate, covers the request, and
 * each listener dismisses it before doing anything else.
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
import com.jalrivo.gramadarsini.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in of a public user: the mobile number is sent, the backend answers with an OTP and the OTP
 * screen checks what the user types against it.
 */
public class EcotourismLoginAct extends AppCompatActivity {
    EditText et_mobile;
    Button btn_otp;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecotourisam_login_act);
        storeData = new StoreData(EcotourismLoginAct.this);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        btn_otp = (Button) findViewById(R.id.btn_otp);
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces at either end of the typed number are dropped before it is sent.
                sendOtp(et_mobile.getText().toString().trim());
            }
        });
    }

    /**
     * mobile is final so that the anonymous listener can pass the same number on to OTPActivity.
     */
    public void sendOtp(final String mobile) {
        JSONObject js = new JSONObject();
        try {
            js.put("mobile", mobile);
            // The organisation the user signs in to comes from storeData, not from the form.
            js.put("organization_id", storeData.getOrganization_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/api/publicuser/signin", js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    // If the response has no otp key, getString throws before startActivity, the
                    // screen stays open and the generic toast shows.
                    Intent intent = new Intent(EcotourismLoginAct.this, OTPActivity.class);
                    intent.putExtra("otp", response.getString("otp"));
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    // finish removes the login screen, so back from OTPActivity does not return
                    // here.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EcotourismLoginAct.this, "Unable to send OTP", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Default text, replaced by the msg field of a JSON error body when one can be
                // read; a missing response or a non-JSON body keeps it.
                String message = "Unable to send OTP";
                try {
                    message = new JSONObject(new String(error.networkResponse.data)).getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(EcotourismLoginAct.this, message, Toast.LENGTH_LONG).show();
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
}
