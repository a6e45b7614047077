/*
 * Shows the FAQ text of the user's organization in a WebView inside a fragment. onCreateView reads
 * StoreData, starts GetDetails, then finds the WebView and enables JavaScript. GetDetails shows a
 * progress dialog and queues a Volley GET whose URL ends with the organization id. On success the
 * faq HTML from the response's Details object, with CRLF pairs removed, is loaded into the
 * WebView. On a parse or network failure the dialog is dismissed and the page stays blank.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.AboutModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Faq extends Fragment {
    WebView webView;
    public String fileName = "aboutus.html";
    StoreData storeData;
    Dialog dialog;
    ProgressDialog progressDialog;
    ImageButton expand_collapse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the root of the about layout to be a RelativeLayout.
        ViewGroup root = (RelativeLayout) inflater.inflate(R.layout.about, container, false);
        storeData=new StoreData(getActivity());

        // Called before webView is assigned. This works because Volley delivers the response on
        // the main thread, which cannot happen until onCreateView has returned.
        GetDetails();
        webView=(WebView)root.findViewById(R.id.WebView);

        webView.getSettings().setJavaScriptEnabled(true);
        return root;
    }
    private RequestQueue requestQueue;
    /**
     * Needs storeData to be set first, because the URL is built from its organization id.
     */
    private void GetDetails() {
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is cancelable, so the user can close it while the request keeps running;
            // the listeners then dismiss an already closed dialog.
            dialog.setCancelable(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new RequestQueue is created on every call and replaces the one held in requestQueue.
        requestQueue = Volley.newRequestQueue(getActivity());
        String URL_DATA = "https://portal.example/api/aboutus/"+storeData.getOrganization_id();
        try {
            // If building the dialog above failed, dialog is null; the exception here is caught
            // and the request is still sent.
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new
                JsonObjectRequest(Request.Method.GET, URL_DATA,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject data) {
                        try {
                            dialog.dismiss();
                        }catch (Exception e){ e.printStackTrace();}

                        try {
                            // A missing key in Details makes getString throw, caught below, and
                            // then nothing is loaded. All four keys must be present even though
                            // only faq is shown.
                            JSONObject obj = data.getJSONObject("Details");
                            AboutModel aboutModel = new AboutModel();
                            aboutModel.setId(obj.getString("id"));
                            aboutModel.setAbout_us(obj.getString("about_us"));
                            aboutModel.setFaq(obj.getString("faq"));
                            aboutModel.setPrivacy_policy(obj.getString("privacy_policy"));
                            // Example: "<p>A</p>\r\n<p>B</p>" becomes "<p>A</p><p>B</p>", while a
                            // lone \n is kept.
                            webView.loadData(obj.getString("faq").replace("\r\n", ""), "text/html", "UTF-8");

                        }catch (Exception e){ e.printStackTrace();}

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                }catch (Exception e){ e.printStackTrace();}
                Log.e("Volley","Error");
            }
        }){
            // These headers are attached to the GET, which carries no body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("FAQ's");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
