/*
 * Sends a public user's trimmed comment text to the backend in one POST, with the token from
 * storeData.getEco_user_token() in the query string. The submit button calls sendFeedback, which
 * shows the progress dialog, and both listeners dismiss it. Success thanks the user and closes the
 * screen, while failure keeps the typed text in place and shows a message.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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

/** A public user's comments, sent to the backend. */
public class Feedback extends AppCompatActivity {
    Toolbar toolbar;
    EditText comment_text;
    Button submit;
    StoreData storeData;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        storeData = new StoreData(Feedback.this);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Feedback");
        setSupportActionBar(toolbar);
        comment_text = (EditText) findViewById(R.id.comment_text);
        submit = (Button) findViewById(R.id.submit);
        try {
            // Not cancelable, so the back key cannot hide it while the POST is pending.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces at either end are dropped, and an empty comment is still sent as an empty
                // string.
                sendFeedback(comment_text.getText().toString().trim());
            }
        });
    }

    public void sendFeedback(String comments) {
        JSONObject js = new JSONObject();
        try {
            // The body carries only the comments; the sender is identified by the token in the
            // URL.
            js.put("comments", comments);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/api/publicuser/feedback?token=" + storeData.getEco_user_token(), js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                Toast.makeText(Feedback.this, "Thank you for your feedback", Toast.LENGTH_LONG).show();
                // finish returns to the previous screen, and the typed text is kept nowhere.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // Fallback text for when the error has no readable JSON body with a msg field, for
                // example when no response arrived at all.
                String message = "Unable to send the feedback";
                try {
                    message = new JSONObject(new String(error.networkResponse.data)).getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Feedback.this, message, Toast.LENGTH_LONG).show();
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
