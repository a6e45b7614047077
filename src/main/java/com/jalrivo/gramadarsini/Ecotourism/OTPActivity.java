/*
 * Checks a one-time password typed by the user against the expected code passed in the launching
 * intent, then confirms it with a backend sign-in endpoint. onCreate reads the expected OTP and
 * mobile number from the intent extras and wires the two buttons. Proceed calls otpVerification,
 * which posts the mobile, organisation id and OTP through Volley. The response fills the shared
 * StoreData with user details and token, then opens either the profile screen or the home screen.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {
    Button proceed_btn,cancel_btn;
    EditText otp_txt;
    TextView textView;
    /**
     * sentOtp is the expected code and mobile the user's number; both are read once from intent
     * extras in onCreate and handed to otpVerification on each Proceed tap.
     */
    String sentOtp,mobile;
    StoreData storeData;
    ProgressDialog dialogp;
    /**
     * Non-cancelable progress dialog shown while the request is in flight and dismissed in both
     * the success and error callbacks.
     */
    Dialog dialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_activity);

        // Clearing the translucent flag and enabling system bar backgrounds lets the status bar
        // color set below take effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
         // The launching intent must carry extras with "otp" and "mobile" keys; getExtras()
         // returns null when there are none and this line would then throw.
         sentOtp=getIntent().getExtras().getString("otp");
         mobile=getIntent().getExtras().getString("mobile");
        storeData=new StoreData(OTPActivity.this);
        proceed_btn=(Button)findViewById(R.id.proceed);
        cancel_btn=(Button)findViewById(R.id.cancel);
        otp_txt=(EditText)findViewById(R.id.enter_otp);
        textView = findViewById(R.id.copyright1);
        textView.setTypeface(font);

        setButtonTint(proceed_btn, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        setButtonTint(cancel_btn, ColorStateList.valueOf(getResources().getColor(R.color.light_color)));
        proceed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpVerification(mobile,sentOtp);
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the login screen without finishing this activity, so this screen stays on
                // the back stack.
                Intent intent=new Intent(OTPActivity.this,EcotourismLoginAct.class);
                startActivity(intent);
            }
        });
    }

    public void otpVerification(String user_num,String userotp) {
        String signurl = "https://backend.example/api/publicuser/signin/verifyOtp";
        // Compares the typed text with the expected code, ignoring case. Only a match falls
        // through to build and send the request. A mismatch dismisses the dialog, shows a toast
        // and returns without any network call.
        if (otp_txt.getText().toString().equalsIgnoreCase(userotp)) {

        }else{
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e. printStackTrace();
            }
            Toast.makeText(OTPActivity.this, "OTP doesn't match", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject js = new JSONObject();
        try {
            js.put("mobile", user_num);
            js.put("organization_id", storeData.getOrganization_id());
            // The OTP is sent as a number parsed from the typed text, so for example "0123" goes
            // out as 123.
            js.put("otp", Integer.parseInt(otp_txt.getText().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The queue is created on the first verification and reused for later taps.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(signurl, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The mobile is saved before any response fields are read, so it is stored
                    // even if parsing later throws.
                    storeData.setEco_mobile(mobile);
                    // The "user" and "token" keys are each optional; when one is missing, the
                    // StoreData values it would set keep their earlier contents.
                    if (response.has("user")) {
                        JSONObject user=response.getJSONObject("user");
                        storeData.setUserid(user.getString("mobile"));
                        storeData.setEmp_name(user.getString("name"));
                        storeData.setEco_user_id(user.getString("id"));
                    }
                    if (response.has("token")) {
                        storeData.setEco_user_token(response.getString("token"));
                    }


                    // A "newUser" value of "1" opens profile setup and any other value opens home,
                    // finishing this activity either way. If the key is absent, no navigation
                    // happens and this screen stays open.
                    if (response.has("newUser")) {
                        if(response.getString("newUser").equalsIgnoreCase("1")) {
                            Intent intent = new Intent(OTPActivity.this, EcoUserProfile.class);
                            startActivity(intent);
                            finish();
                        }else{
                            Intent intent = new Intent(OTPActivity.this, EcotourismHome.class);
                            startActivity(intent);
                            finish();
                        }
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
                Toast.makeText(OTPActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Replaces Volley's default headers with a JSON content type and an XMLHttpRequest
                // marker.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsObjRequest);

    }
    /**
     * AppCompatButton gets its tint through the support API, which works on older platform
     * versions. Any other view uses the framework setBackgroundTintList, which needs API 21 or
     * higher.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }

    }

}
