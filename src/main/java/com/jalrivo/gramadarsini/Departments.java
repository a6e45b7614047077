/*
 * Lists the organization's departments and lets the user add a new one. onCreate styles the status
 * bar and toolbar, then calls getdepartlist, which GETs the department list for the stored
 * organization and fills a ListView through DepartmentAdapter. The add button opens a form dialog
 * built by addDepartment. The form's submit button checks the two fields and calls
 * PostAddDepartments, which posts them and closes the activity on success. The progress dialog
 * field is created only in getdepartlist and reused by the post, and both requests share the
 * request queue field.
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
import com.jalrivo.gramadarsini.Addapters.DepartmentAdapter;
import com.jalrivo.gramadarsini.Bean.DepartmentModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Departments extends AppCompatActivity {
    StoreData storeData;
    Toolbar toolbar;
    TextView depart_title;
    Dialog dialog,update_dialog;
    EditText departname,geo_fenced_area;
    /**
     * Set to the activity itself in onCreate; the add-department dialog is built with this
     * context.
     */
    private Context contextForDialog = null;
    ProgressDialog dialog1;
    RequestQueue requestQueue;
    private String URLs;
    Button add_depart_btn;
    private Typeface fontAwesomeFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.department);
        contextForDialog = Departments.this;
        storeData=new StoreData(this);
        Window window = Departments.this.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A failure while colouring the status bar is printed and does not stop onCreate.
        try{
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }catch (Exception e){
            e.printStackTrace();
        }
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        depart_title=(TextView)findViewById(R.id.depart_title);
        depart_title.setText("Departments");
        // The toolbar must be set as the support action bar before initToolbar, which calls
        // getSupportActionBar().
        setSupportActionBar(toolbar);
        initToolbar();
        // The list request starts before the add button is wired, and it also creates the dialog
        // field that PostAddDepartments later shows.
        getdepartlist();
        add_depart_btn=(Button)findViewById(R.id.add_depart_btn);
        add_depart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDepartment();
            }
        });
    }
    // Handle Toolbar
    public void initToolbar(){
        // Enabling home-as-up gives the toolbar a navigation icon, and getNavigationIcon below
        // depends on that icon already being set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NAVIGATION CLICK
                finish();
            }
        });
    }
    /**
     * Rebuilds the spinner dialog and a new request queue on each call, then sends one GET; the
     * list view is filled only from the success callback.
     */
    public void getdepartlist() {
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

        // The organization id goes in the path and the session token goes in the query string.
        URLs = "https://portal.example/api/departments/" + storeData.getOrganization_id() + "?token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // Each item in "Details" must carry id, department, geo_fencing_area and
                    // status; otherwise getString throws and the whole list is dropped with only a
                    // stack trace.
                    JSONArray dataarray = response.getJSONArray("Details");

                    List<DepartmentModel> itemList = new ArrayList<>();

                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject jsonObject = dataarray.getJSONObject(i);
                        DepartmentModel model = new DepartmentModel();
                        model.setId(jsonObject.getString("id"));
                        model.setDepartment(jsonObject.getString("department"));
                        model.setFenced_area(jsonObject.getString("geo_fencing_area"));
                        model.setStatus(jsonObject.getString("status"));
                        // Items are added whatever their status value.
                        itemList.add((model));
                    }

                    // An empty array shows a toast and leaves the ListView without an adapter.
                    if (itemList.size()==0){
                        Toast.makeText(Departments.this, "No Records Found", Toast.LENGTH_SHORT).show();
                    }


                    else{
                        ListView shiftListView = (ListView) findViewById(R.id.shiftlist);
                        DepartmentAdapter adapter = new DepartmentAdapter(itemList, Departments.this);
                        shiftListView.setAdapter(adapter);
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
                // Failures are only logged: the user sees the dialog close with no message.
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(objectRequest);
    }

    /**
     * Builds a new form dialog on each tap, so field contents are not kept between openings.
     */
    private void addDepartment(){
        //custom dialog

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
            update_dialog=new Dialog(contextForDialog, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        }else{
            update_dialog=new Dialog(contextForDialog);
        }

        update_dialog.setContentView(R.layout.add_department_act);
        // The dialog cannot be dismissed by back or by touching outside it, so the close icon, the
        // cancel button and a successful submit are the only ways it closes.
        update_dialog.setCancelable(false);

        TextView header_title=(TextView)update_dialog.findViewById(R.id.title);
        header_title.setText("Add New Department");

        LinearLayout status_layout=(LinearLayout)update_dialog.findViewById(R.id.status_layout);
        status_layout.setVisibility(View.GONE); // hide the status layout

        TextView close=(TextView)update_dialog.findViewById(R.id.close);
        // departname and geo_fenced_area are fields because PostAddDepartments reads them after
        // the checks pass.
        departname=(EditText)update_dialog.findViewById(R.id.depart_name);
        geo_fenced_area=(EditText)update_dialog.findViewById(R.id.geo_fenced_area);
        Button cancel_btn=(Button)update_dialog.findViewById(R.id.cancel_btn);
        Button depart_submit=(Button)update_dialog.findViewById(R.id.depart_submit);

        setButtonTint(cancel_btn, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        setButtonTint(depart_submit, ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));

        // The font is loaded from assets on each opening and used to render the close-icon glyph
        // from a string resource.
        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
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
        depart_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name that is empty, or the literal text "null" in any case, is rejected with
                // an error on the name field.
                if (departname.getText().toString().equalsIgnoreCase("")||departname.getText().toString().equalsIgnoreCase("null")||departname.getText().toString().equalsIgnoreCase(null)){
                    departname.setError("please enter department name");
                } else if (geo_fenced_area.getText().toString().equalsIgnoreCase("")||geo_fenced_area.getText().toString().equalsIgnoreCase("null")||geo_fenced_area.getText().toString().equalsIgnoreCase(null)){
                    departname.setError(null);
                    geo_fenced_area.setError("enter geofenced area in meters");
                }else {
                    departname.setError(null);
                    geo_fenced_area.setError(null);
                    PostAddDepartments();
                }

            }
        });

        update_dialog.show();
    }
    /**
     * Relies on the dialog field that getdepartlist already built in onCreate; the form fields are
     * read as they stand at send time.
     */
    private void PostAddDepartments(){

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("department_name", departname.getText().toString());
            jsonBody.put("geo_fencing_area",geo_fenced_area.getText().toString());
            // organization_id comes from StoreData and is the same value used in the list URL.
            jsonBody.put("organization_id", storeData.getOrganization_id());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String URLss = "https://portal.example/api/addDepartment?token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses the queue that getdepartlist created, when one exists.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, URLss, jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject  response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On success the spinner and the form are both closed and the activity
                        // finishes, so the list is not refreshed here.
                        update_dialog.dismiss();
                        Toast.makeText(Departments.this, "Added Successfully!", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }



                // On failure the form stays open with its input, so the user can submit again.
                Toast.makeText(Departments.this, "Added Failed!", Toast.LENGTH_SHORT).show();


            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * Applies a background tint: an AppCompatButton goes through its support tint API, which also
     * works on older API levels, and any other view uses View.setBackgroundTintList, which is
     * available from API 21.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }
    }


}
