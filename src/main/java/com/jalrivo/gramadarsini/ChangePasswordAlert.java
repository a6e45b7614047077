/*
 * Shows a full-screen dialog where the user enters the current password and the new one twice,
 * then posts them to the server's change-password endpoint. onCreateDialog builds the dialog,
 * binds the three fields and wires the submit and close buttons. Submit checks that the two new
 * entries match and that a connection exists before it calls reset_password. reset_password shows
 * a separate spinner dialog and sends the JSON body with the stored token; on success it returns
 * to MainActivity and finishes the current activity.
 */
package com.jalrivo.gramadarsini;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswordAlert extends DialogFragment {
    private StoreData storeData;
   /**
    * The three text fields are assigned in onCreateDialog and read again by reset_password, so
    * that method works only after the dialog has been created.
    */
   EditText  currentpass,newpass,confom_pass;
    /**
     * The activity is captured when the dialog is built, so the response callbacks can still toast
     * and start MainActivity after the request returns.
     */
    Activity activity;
    String mobile_no,otp;
    Dialog dialog,dialog1;
    ProgressDialog dialogp;
    RequestQueue requestQueue;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.changepassword);

        storeData = new StoreData(getActivity());

        newpass = dialog.findViewById(R.id.newpass);
        currentpass = dialog.findViewById(R.id.currentpass);
        TextView title = dialog.findViewById(R.id.title);
        title.setBackgroundColor(Color.WHITE);
        confom_pass = (EditText) dialog.findViewById(R.id.conformpass);
       Button dialog_btn = (Button) dialog.findViewById(R.id.positive_button);
        activity = getActivity();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new and confirmation entries are compared exactly, with case; the current
                // password is not checked here and is left to the server.
                if (newpass.getText().toString().equals(confom_pass.getText().toString())) {
                    // With no connection, a red snackbar appears on the dialog's root layout and
                    // no request is made.
                    if (InternetConnet.InternetConnection.checkConnection(getActivity())){
                        reset_password(newpass.getText().toString(),confom_pass.getText().toString());
                    }
                    else{
                        Snackbar snackbar = Snackbar.make((RelativeLayout) dialog.findViewById(R.id.ho), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
                        // Changing message text color
                        TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                        textView.setTextColor(Color.RED);
                        snackbar.show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Password doesn't match", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }
    /**
     * Builds a second dialog in dialog1 for the spinner, separate from the input dialog, so both
     * are visible while the request runs.
     */
    public void  reset_password(String new_pass,String con_pass){
        try {
            dialog1 = new Dialog(getActivity());
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.custom_progress_dialog);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setCancelable(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            dialog1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonBody = new JSONObject();
        try {
            // All three values are read from the fields at send time.
            jsonBody.put("current_password", currentpass.getText().toString());
            jsonBody.put("new_password", newpass.getText().toString());
            jsonBody.put("confirm_password", confom_pass.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String URLss="https://portal.example/api/changepassword?token="+storeData.getUsertoken();
        // The queue is created once and reused by later submits from the same fragment instance.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // Because the body is non-null and no method argument is given, Volley's JsonObjectRequest
        // sends a POST.
        JsonObjectRequest stringRequest = new JsonObjectRequest(URLss, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog1.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The response body is not inspected; reaching this listener is treated as
                        // success.
                        Toast.makeText(activity, "Your Password has changed.", Toast.LENGTH_LONG).show();
                        Intent mainIntent = new Intent(activity, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // MainActivity in the task so it comes back to the front, and finish()
                        // closes the current activity as well.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(mainIntent);
                        activity.finish();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any VolleyError reaches this listener, and it shows the same message whatever
                // the cause.
                Toast.makeText(activity, "Invalid Credentials", Toast.LENGTH_LONG).show();


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");  // add content-type
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }
}
