/*
 * Lists an organization's head quarters from a web API and lets the user add one. onCreate calls
 * getheadQuarterlist, which builds the shared progress dialog and request queue, sends a GET with
 * the stored organization id and token, and binds the parsed Details array to HeadQuarterAdapter.
 * The add button opens a form dialog whose submit calls PostAddheadQuarters. That method posts the
 * typed name and reuses the progress dialog and queue, so the list load must run first. A
 * successful add finishes this screen.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Addapters.HeadQuarterAdapter;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.headquarters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadQuarters extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the context for the add form dialog.
     */
    private Context contextForDialog = null;
    Toolbar toolbar;
    Button add_head_btn;
    TextView headqua_title;
    ProgressDialog dialog1;
    Dialog dialog;
    /**
     * The add form, kept in a field so that the POST success callback can dismiss it.
     */
    Dialog update_dialog;
    StoreData storeData;
    private Typeface fontAwesomeFont;
    RequestQueue requestQueue;
    private String URLs;
    /**
     * Points at the name box of the most recently opened form, which PostAddheadQuarters reads
     * when it builds the request body.
     */
    EditText headquaname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.headquarters);
        contextForDialog = this;
        storeData = new StoreData(this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try{
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }catch (Exception e){
            e.printStackTrace();
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        headqua_title = findViewById(R.id.headqua_title);
        headqua_title.setText("Head Quarter");
        setSupportActionBar(toolbar);

        initToolbar();

        // Runs before the add button gets its listener, so the progress dialog and request queue
        // that the add path uses already exist by the first tap.
        getheadQuarterlist();

        add_head_btn = findViewById(R.id.add_headqua_btn);
        add_head_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addHeadquarter();
            }
        });

    }

    /**
     * Builds a new form dialog on each tap. Back presses and outside taps do not dismiss it, so
     * only the close icon, the cancel button or a successful add closes it.
     */
    private void addHeadquarter() {

        // Only API 21 exactly gets the Material light dialog theme without an action bar; every
        // other level uses the default dialog theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            update_dialog = new Dialog(contextForDialog,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        } else {
            update_dialog = new Dialog(contextForDialog);
        }
        update_dialog.setContentView(R.layout.add_headquarter);
        update_dialog.setCancelable(false);

        TextView title = update_dialog.findViewById(R.id.title);
        title.setText("Add New Head Quarter");

        TextView close = (TextView) update_dialog.findViewById(R.id.close);
        LinearLayout status_layout = update_dialog.findViewById(R.id.status_layout);
        // The form layout has a status row that adding never reads, so it is hidden.
        status_layout.setVisibility(View.GONE);
        headquaname = update_dialog.findViewById(R.id.headqua_name);
        Button cancel_btn = update_dialog.findViewById(R.id.cancel_btn);
        Button submit_btn = update_dialog.findViewById(R.id.depart_submit);

        setButtonTint(submit_btn, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        setButtonTint(cancel_btn,ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        // The close label is an icon glyph from a string resource, which displays properly only in
        // the font asset loaded here on each open.
        fontAwesomeFont =  Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        close.setText(getString(R.string.close_icon));
        close.setTypeface(fontAwesomeFont);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                update_dialog.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                update_dialog.dismiss();
            }
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A name that is empty, or the literal text "null" in any letter case, puts an
                // error on the field. Anything else, including a name of only spaces, is sent as
                // typed.
                if(headquaname.getText().toString().equalsIgnoreCase("") || headquaname.getText().toString().equalsIgnoreCase("null") || headquaname.getText().toString().equalsIgnoreCase(null)){
                    headquaname.setError("please enter head quarter name");
                }else{
                    // Clearing the error first removes any message left from an earlier failed
                    // try.
                    headquaname.setError(null);
                    PostAddheadQuarters();
                }

            }
        });


        update_dialog.show();

    }

    /**
     * Rebuilt from scratch on each successful response, so it never keeps rows from an earlier
     * load.
     */
    private List<headquarters> headquartersList;
    public void getheadQuarterlist(){
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();

        }

        requestQueue = Volley.newRequestQueue(this);
        // The organization id goes in the path and the user token goes as a query parameter, both
        // read from StoreData.
        URLs = "https://reports.example/api/headquarters/"+storeData.getOrganization_id()+"?token="+storeData.getUsertoken();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                 try {
                    // The spinner closes before parsing, so a parse failure cannot leave it on
                    // screen.
                    dialog.dismiss();
                 } catch (Exception e) {
                    e.printStackTrace();
                    }

                try {
                    // Each Details entry must have location_id and organization_id as ints and
                    // location_name and status as strings. A missing or mistyped key throws, the
                    // catch below abandons the list, and the screen shows neither rows nor a
                    // toast.
                    JSONArray detailsArray = response.getJSONArray("Details");
                    headquartersList = new ArrayList<>();

                    for (int i = 0; i < detailsArray.length(); i++) {
                        JSONObject jsonObjectt = detailsArray.getJSONObject(i);

                        headquarters headquarters = new headquarters();
                        headquarters.setLocation_id(jsonObjectt.getInt("location_id"));
                        headquarters.setLocation_name(jsonObjectt.getString("location_name"));
                        headquarters.setHead_status(jsonObjectt.getString("status"));
                        headquarters.setOrganizationId(jsonObjectt.getInt("organization_id"));
                        headquartersList.add(headquarters);
                    }

                    // An empty list shows a toast and leaves the screen open, so that the first
                    // head quarter can be added.
                    if(headquartersList.size()==0){
                        Toast.makeText(HeadQuarters.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    }else{

                        HeadQuarterAdapter adapter = new HeadQuarterAdapter(headquartersList, HeadQuarters.this);
                        ListView List_headqr = (ListView) findViewById(R.id.headlist);
                        List_headqr.setAdapter(adapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or HTTP error only the spinner closes and a log line is written.
                // The list stays as it was and the user gets no message.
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
                // Both requests on this screen send these same two headers.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Shows the up arrow, tints it white and makes it finish this screen. The navigation icon is
     * read after setDisplayHomeAsUpEnabled(true), so the tint call must follow it.
     */
    public void initToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the typed name and the organization id as a JSON body. If a put throws, the exception
     * is only printed and the request still goes out with the fields already set.
     */
    private void PostAddheadQuarters() {

        JSONObject request = new JSONObject();

        try {

            request.put("headquarter_name", headquaname.getText().toString());
            request.put("organization_id", storeData.getOrganization_id());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // This local URL hides the URLs field, which keeps the address of the list request.
        String URLs = "https://reports.example/api/addHeadquarter?token="+storeData.getUsertoken();

        try {
            // Reuses the progress dialog that getheadQuarterlist creates during onCreate.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each submit reuses the list's request queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URLs, request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On success the form closes and the whole screen finishes, so the new
                        // head quarter appears only when the list is opened again.
                        update_dialog.dismiss();
                        Toast.makeText(HeadQuarters.this, "Added Successfully!", Toast.LENGTH_LONG).show();
                        finish();

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On failure the form stays open with the typed name, so the user can
                        // submit again.
                        Toast.makeText(HeadQuarters.this, "Added Failed!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(jsonObjReq);
    }


    /**
     * An AppCompatButton takes the tint through its support method. Any other TextView uses the
     * platform call, which exists only from API 21.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }

    }


}
