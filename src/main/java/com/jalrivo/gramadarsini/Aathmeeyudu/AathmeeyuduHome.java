/*
 * Runs the start-and-stop flow for a hostel inspection and lets four inspection sections open only
 * while one is in progress. On creation it asks the server for the current state, which sets both
 * ins_status and the start button's label. Sendtime then reads that label to decide whether to
 * post a start time or a stop time. After each successful post the state is queried again, so the
 * label flips between its two texts. Section tiles go through FlowSection, which opens Questions
 * with the section key or shows a prompt. Both requests share one lazily created queue and one
 * progress dialog.
 */
package com.jalrivo.gramadarsini.Aathmeeyudu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AathmeeyuduHome extends AppCompatActivity {
    RelativeLayout sanitation,lighting,water,educational;
    Toolbar toolbar;
    TextView title_name,startins;
    /**
     * Inspection state checked by FlowSection: "process" lets sections open, and any other value,
     * including the default "strated", shows a prompt instead. Only the reply handled in getTime
     * changes it.
     */
    String ins_status="strated";
     StoreData storeData;
     /**
      * Borderless progress overlay built in onCreate and shared by both network calls; each call
      * shows it before queuing and dismisses it in both its success and error callbacks.
      */
     Dialog dialog;
    ProgressDialog dialogp;
    /**
     * Created by whichever of getTime or Sendtime runs first, then reused for every later request.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aathmeeyudu);
        storeData=new StoreData(this);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Wrapped so that a failure to set the status bar colour is only logged and the screen
        // still opens.
        try {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The dialog must be built before getTime runs below, because getTime shows it at
            // once; every show and dismiss call is wrapped, so a failure here is only logged.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        startins=findViewById(R.id.start);
        title_name=findViewById(R.id.title_name);
        title_name.setText("Aathmeyudu - "+storeData.getHostelname());
        // The label starts in the not-started state and also serves as the flag Sendtime reads;
        // getTime overwrites it once the server replies.
        startins.setText("Start Inspection");
       // Queues the state query; until its reply arrives, ins_status keeps its default and section
       // taps only show the prompt.
       getTime();
        sanitation = findViewById(R.id.sanitation);
        lighting =findViewById(R.id.lighting);
        water =findViewById(R.id.water);
        educational =findViewById(R.id.educational);
        // Each tile hands its own section key to FlowSection.
        sanitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowSection("sanitation");
            }
        });
        lighting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowSection("lighting");

            }
        });
        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowSection("water");
            }
        });
        educational.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowSection("educational");
            }
        });
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Toggles the inspection; Sendtime chooses start or stop from the current label text.
        startins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sendtime();
            }
        });
        initToolbar();
    }

    /**
     * Asks the server whether this user's hostel inspection has started and maps the reply field
     * hostelInspectionStarted. The value "0" gives ins_status "strated" with the label "Start
     * Inspection"; any other value, such as "1", gives "process" with "Stop Inspection".
     */
    private void getTime() {
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        String URL = "https://backend.example/api/isHostelInspected?token="+storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {

                    // If the field is absent, getString throws, the catch below logs it, and both
                    // ins_status and the label keep their previous values.
                    if (response.getString("hostelInspectionStarted").equalsIgnoreCase("0")) {
                        ins_status = "strated";
                        startins.setText("Start Inspection");
                    }else {
                        ins_status = "process";
                        startins.setText("Stop Inspection");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On a network or HTTP error the state is left unchanged and the user sees
                        // nothing beyond the dismissed dialog.
                        Log.e("Volley", "Error");
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts either a start time or a stop time together with today's date, then calls getTime
     * again so that the label and ins_status follow the server's new state.
     */
    private void Sendtime() {
        // date object
        Date date = Calendar.getInstance().getTime();

        // you can format date in your own way using SimpleDateFormat
        SimpleDateFormat simple_time_formatter = new SimpleDateFormat("HH:mm:ss");
        // HH is a 24-hour clock, so a mid-afternoon time is sent as 14:05:09 rather than 02:05:09.
        SimpleDateFormat simple_date_formatter = new SimpleDateFormat("yyyy-MM-dd");
        String inspection_time = simple_time_formatter.format(date);
        String inspection_date = simple_date_formatter.format(date);
        JSONObject objects =new JSONObject();
        try{
            // The label is the only source for start versus stop: "Start Inspection" sends
            // from_time, any other text sends to_time, and the date key goes with both.
            if(startins.getText().toString().equalsIgnoreCase("Start Inspection")){
                objects.put("from_time",inspection_time);
            }else {
                objects.put("to_time",inspection_time);
            }
            objects.put("date",inspection_date);
        }catch (Exception e){
            e.printStackTrace();
        }
       String hostelInspectionURL = "https://backend.example/api/hostelInspection?token="+storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, hostelInspectionURL,objects, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getTime only queues a request, and its reply is delivered later on the main
                // thread. The label checked just below therefore still holds the text it had when
                // this post was sent, which picks the matching toast.
                getTime();

                if(startins.getText().toString().equalsIgnoreCase("Start Inspection")){
                    Toast.makeText(AathmeeyuduHome.this,"Stared successfully",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(AathmeeyuduHome.this,"Ended successfully",Toast.LENGTH_SHORT).show();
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
                // On failure the label and ins_status are untouched, so tapping again retries the
                // same start or stop.
                Toast toast = Toast.makeText(AathmeeyuduHome.this, "Please try again later ", Toast.LENGTH_SHORT);
                toast.show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };

        requestQueue.add(request);
    }

    /**
     * Opens Questions with the section key as the "inspection" extra. For example, tapping water
     * while ins_status is "process" starts Questions with "water"; in any other state only a toast
     * appears.
     */
    private void FlowSection(String section) {
        if(ins_status.equalsIgnoreCase("process")){
            Intent intent=new Intent(AathmeeyuduHome.this,Questions.class);
            intent.putExtra("inspection",section);
            startActivity(intent);
        }else {
            Toast.makeText( AathmeeyuduHome.this, " Please Start Inspection ", Toast.LENGTH_SHORT).show();
        }


    }
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        // SRC_IN replaces the back arrow's colour with colorPrimary while keeping its shape;
        // tapping the arrow finishes the activity.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
