/*
 * Screen where a user files a leave or week-off request against the portal's REST API. onCreate
 * wires the form and starts getLeavetypes, which fetches leave types and department and mandal
 * heads and fills three spinners. The leave-type listener switches between a single-date week-off
 * form and a from/to form with reason, a half/full-day choice and head selection. Date pickers
 * write unpadded year-month-day text into disabled fields and call dateCompare. Submit validates
 * according to week_off, then postLeave builds the JSON body from the shared fields and posts it
 * using the same queue and progress dialog.
 */
package com.jalrivo.gramadarsini;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.headmasterModel;
import com.jalrivo.gramadarsini.Bean.leaves;
import com.jalrivo.gramadarsini.Bean.mandalHeadsModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveAct extends AppCompatActivity implements View.OnClickListener{

    /**
     * typespin is looked up only when the leave types arrive; spin holds the half/full-day choice.
     */
    Spinner typespin,spin;
    /**
     * These labels double as values: the payload code compares the chosen text against "Half Day".
     */
    String[] dayTypes = { "Half Day", "Full Day"};
    EditText leave_from,leave_to,reason,date;
    TextView cal_image_from,cal_image_to,cal_image_date;
    StoreData storeData;
    RequestQueue requestQueue;
    List<leaves> leavesList;
    /**
     * dialog is the shared loading indicator shown around both requests; dialog1 is the
     * no-connection notice.
     */
    Dialog dialog,dialog1;
    ProgressDialog dialogp;
    List<headmasterModel> mastersList;
    Button submit,cancel;
    private int mYear,mMonth,mDay;
    /**
     * Text of the chosen dayTypes entry. postLeave reads it only while leave_layout is visible,
     * and maps "Half Day" to is_full 0.
     */
    String day_id;
    /**
     * Holds either the chosen server leave name or the literal "Week off". It selects both the
     * validation branch on submit and the payload shape in postLeave.
     */
    String week_off;
    /**
     * Server id of the chosen leave type, or 99 for the week-off entry added on the device; the 99
     * is sent as leave_type.
     */
    int leave_type_id;
    Spinner head_spin;
    Spinner mandal_spinner;
    LinearLayout leave_layout;
    RadioGroup radioGroup;
    /**
     * Stays "0" until a radio button is checked, then becomes "1" for department head or "2" for
     * mandal head. It is sent as assigned_to and decides which head id goes out.
     */
    String assigned_id="0";
    /**
     * Ids of the heads picked in head_spin and mandal_spinner. -1 marks a list the server returned
     * empty, and it blocks submit for that choice.
     */
    int master_head_id,mandal_head_id;
    List<mandalHeadsModel> mandal_headList;
    /**
     * fromDate and toDate mirror the picker text for dateCompare. weekOffDate mirrors the week-off
     * date, but postLeave reads the date field itself.
     */
    String fromDate="",toDate="",weekOffDate;
    Typeface fontAwesomeFont;
    RelativeLayout date_layout,from_date_layout,to_date_layout;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaves_act);
        Window w = getWindow(); // in Activity's onCreate() for instance
        // The translucent flag must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor has no effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try {
            w.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle("Request Leave");
        storeData = new StoreData(LeaveAct.this);
        // This starts the request before the views below are looked up and before dialog is built.
        // The response callbacks use those fields, so they must be assigned by the time the server
        // answers.
        getLeavetypes();
        spin = findViewById(R.id.spin);
        leave_from = findViewById(R.id.validity_from);
        leave_to = findViewById(R.id.validity_upto);
        reason =  findViewById(R.id.reason_for_leave);
        date = findViewById(R.id.date);
        submit = findViewById(R.id.leavebtn);
        cancel = findViewById(R.id.cancelbtn);

        leave_layout = findViewById(R.id.leave_layout);

        from_date_layout =  findViewById(R.id.linaer_from_date);
        to_date_layout = findViewById(R.id.linaer_to_date);
        date_layout =  findViewById(R.id.date_layout);

        ArrayAdapter dayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,dayTypes);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spin.setAdapter(dayAdapter);
        // When the spinner is first laid out it reports position 0, so day_id starts as "Half Day"
        // without any user action.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                day_id =dayTypes[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        //select head
        head_spin =  findViewById(R.id.head_spinner);
        mandal_spinner = findViewById(R.id.mandal_spinner);
        // Both head spinners stay hidden until a radio button says which list applies.
        head_spin.setVisibility(View.GONE);
        mandal_spinner.setVisibility(View.GONE);
        radioGroup = findViewById(R.id.radiogroup);
        // No typing is possible in these fields; only the picker callbacks fill them. That keeps
        // the text in the year-month-day form that dateCompare and the submit date check rely on.
        leave_from.setEnabled(false);
        leave_to.setEnabled(false);
        date.setEnabled(false);
        // A change of choice swaps which head spinner is visible. The hidden spinner keeps its
        // last selection, but only the id matching assigned_id is sent.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId ==R.id.radioButton){
                    assigned_id = "1";
                    head_spin.setVisibility(View.VISIBLE);
                    mandal_spinner.setVisibility(View.GONE);
                }else if(checkedId == R.id.radioButton2){
                    assigned_id = "2";
                    head_spin.setVisibility(View.GONE);
                    mandal_spinner.setVisibility(View.VISIBLE);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the form is left as it is and the no-connection dialog
                // opens instead.
                if(InternetConnet.InternetConnection.checkConnection(LeaveAct.this)){
                    try {
                        // week_off is set only by the leave-type spinner. Until that fires, this
                        // call throws and the outer catch ends the click with nothing sent and a
                        // message.
                        if(week_off.equalsIgnoreCase("Week off")){
                            // The week-off path checks only the single date; reason, heads and
                            // date order are not required. equalsIgnoreCase(null) is always false,
                            // so only empty text and the literal "null" fail.
                            if(date.getText().toString().equalsIgnoreCase("")||date.getText().toString().equalsIgnoreCase("null")||date.getText().toString().equalsIgnoreCase(null)){
                                date.setError("please select date ");
                                return;
                            }else{
                                date.setError(null);
                            }

                        }else{
                            // Checks run in a fixed order: from, to, reason, head list, date
                            // order, radio choice. The first failing check marks its field or
                            // shows a toast and returns before anything is sent.
                            if(leave_from.getText().toString().equalsIgnoreCase("")||leave_from.getText().toString().equalsIgnoreCase("null")||leave_from.getText().toString().equalsIgnoreCase(null)){
                                leave_from.setError("please select From date ");
                                return;
                            }else{
                                leave_from.setError(null);
                            }
                            if(leave_to.getText().toString().equalsIgnoreCase("")||leave_to.getText().toString().equalsIgnoreCase("null")||leave_to.getText().toString().equalsIgnoreCase(null)){
                                leave_to.setError("please select To date");
                                return;
                            }else{
                                leave_to.setError(null);
                            }

                            if(reason.getText().toString().equalsIgnoreCase("")||reason.getText().toString().equalsIgnoreCase("null")||reason.getText().toString().equalsIgnoreCase(null)){
                                reason.setError("please enter your reason");
                                return;
                            }else{
                                reason.setError(null);
                            }

                            // A -1 id means the server sent no heads of that kind. With
                            // assigned_id "0" neither check applies, and the radio check further
                            // down stops the submit.
                            if(assigned_id.equalsIgnoreCase("1")){
                                if(master_head_id==-1){
                                    Toast.makeText(LeaveAct.this, "No Dept Heads , please contact admin", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }else if(assigned_id.equalsIgnoreCase("2")){
                                if(mandal_head_id==-1){
                                    Toast.makeText(LeaveAct.this, "No Mandal Heads ,please contact admin", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            try {
                                DateFormat formatter ;
                                Date date1 ;
                                Date date2 ;
                                // The pattern also parses the unpadded picker text. A from date of
                                // month 3 day 10 against a to date of month 3 day 5 compares
                                // greater than zero and is rejected; a same-day leave compares
                                // equal and passes.
                                formatter = new SimpleDateFormat("yyyy-MM-dd");
                                date1 = formatter.parse(leave_from.getText().toString());
                                date2 = formatter.parse(leave_to.getText().toString());
                                if(date1.compareTo(date2)>0){
                                    Toast.makeText(LeaveAct.this, "please select valid dates ",Toast.LENGTH_LONG).show();
                                    return;
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // This check comes after the head checks because assigned_id "0" skips
                            // both -1 tests. Nothing is sent until one of the two radios is
                            // chosen.
                            if(radioGroup.getCheckedRadioButtonId()==-1){
                                Toast.makeText(LeaveAct.this, "please select Dept or Mandal Head", Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                        // Every check for the chosen path has passed here. postLeave takes
                        // week_off so that it picks the same branch.
                        postLeave(week_off);
                    }catch (Exception e){
                        Toast.makeText(LeaveAct.this, "Please try again later!", Toast.LENGTH_LONG).show();
                    }
                }else{
                    nointernet();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A view holds a single click listener, so this registration replaces the empty one above
        // and Cancel closes the screen.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //*******************   font awesome *********************//

        fontAwesomeFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");

        // These icons act as the buttons that open the date pickers, because the date fields
        // themselves are disabled.
        this.cal_image_from = (TextView)findViewById(R.id.from_date);
        this.cal_image_to = (TextView)findViewById(R.id.to_date);
        this.cal_image_date = (TextView)findViewById(R.id.select_date);

        cal_image_from.setTypeface(fontAwesomeFont);
        cal_image_to.setTypeface(fontAwesomeFont);
        cal_image_date.setTypeface(fontAwesomeFont);

        // The activity handles these clicks itself, and onClick tells them apart by object
        // identity.
        cal_image_from.setOnClickListener(this);
        cal_image_to.setOnClickListener(this);
        cal_image_date.setOnClickListener(this);

        cal_image_from.setTextColor(getResources().getColor(R.color.colorAccent));
        cal_image_to.setTextColor(getResources().getColor(R.color.colorAccent));
        cal_image_date.setTextColor(getResources().getColor(R.color.colorAccent));



        try {
            // Built once and reused as the loading indicator for both requests. The window is
            // transparent and has no title, so only the custom layout shows.
            dialog = new Dialog(LeaveAct.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after toolbar has been looked up above.
        initToolbar();
    }

    /**
     * Sends a GET for leave types and both head lists with the stored user token, then builds the
     * three server-driven spinners in the response callback. Volley delivers the callbacks on the
     * main thread, so the listeners installed here share fields with the submit handler without
     * locking.
     */
    private void getLeavetypes() {
        // Each call builds a new queue. postLeave reuses it.
        requestQueue = Volley.newRequestQueue(this);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The token travels in the query string. The reply is expected to hold a leaveTypes array
        // and may also hold deptheads and mandalheads arrays.
        String URL = "https://portal.example/api/leaveTypes?token=" + storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing key or field makes getJSONArray or getString throw. Control then
                    // jumps to the catch at the end, and the later spinners stay unfilled.
                    JSONArray jsonArray = response.getJSONArray("leaveTypes");
                    leavesList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        leaves leaves = new leaves();
                        leaves.setId(jsonObject.getString("id"));
                        leaves.setLeave_name(jsonObject.getString("leave_name"));
                        leaves.setStatus(jsonObject.getString("status"));
                        leavesList.add(leaves);
                    }
                    final ArrayList mylist = new ArrayList();
                    for(int i=0;i<leavesList.size();i++){
                        mylist.add(leavesList.get(i).getLeave_name());
                    }
                    // Week off is appended after the server types, so every lower position is also
                    // a valid index into leavesList. With two server types the list is [type0,
                    // type1, Week off], and position 2 is week off.
                    mylist.add("Week off");

                    final ArrayAdapter adapter = new ArrayAdapter(LeaveAct.this,android.R.layout.simple_spinner_item,mylist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //Setting the ArrayAdapter data on the Spinner
                    typespin = (Spinner)findViewById(R.id.leave_types_spin);
                    typespin.setAdapter(adapter);
                    typespin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The match is on text, so a server type named "Week off" in any
                            // letter case is also treated as the week-off entry.
                            if(mylist.get(position).toString().equalsIgnoreCase("Week off")){
                                leave_type_id =99;
                                week_off = "Week off";
                            }else{
                                // Ids arrive as strings and are parsed here. week_off takes the
                                // server name, so submit follows the from/to checks.
                                leave_type_id = Integer.parseInt(leavesList.get(position).getId());
                                week_off =leavesList.get(position).getLeave_name();
                            }
                            // Week off shows only the single date row. It hides the half/full
                            // choice, the reason, both range rows, the radio group and both head
                            // spinners.
                            if(leave_type_id==99){
                                radioGroup.setVisibility(View.GONE);
                                leave_layout.setVisibility(View.GONE);
                                reason.setVisibility(View.GONE);
                                to_date_layout.setVisibility(View.GONE);
                                from_date_layout.setVisibility(View.GONE);
                                date_layout.setVisibility(View.VISIBLE);
                                head_spin.setVisibility(View.GONE);
                                mandal_spinner.setVisibility(View.GONE);
                            }else{
                                radioGroup.setVisibility(View.VISIBLE);
                                // Re-evaluates leave_layout, which the week-off branch hid, using
                                // any from/to dates picked earlier.
                                dateCompare();
                                reason.setVisibility(View.VISIBLE);
                                to_date_layout.setVisibility(View.VISIBLE);
                                from_date_layout.setVisibility(View.VISIBLE);
                                date_layout.setVisibility(View.GONE);
                                // Only the head spinner that matches the earlier radio choice
                                // comes back; with assigned_id "0" both stay hidden.
                                if(assigned_id.equalsIgnoreCase("1")){
                                    head_spin.setVisibility(View.VISIBLE);
                                }else if(assigned_id.equalsIgnoreCase("2")){
                                    mandal_spinner.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });





                    //head masters
                    if(response.has("deptheads")){
                        JSONArray jsonArray_heads = response.getJSONArray("deptheads");
                        // Rebuilt on each response, so the ids line up with the new spinner
                        // positions.
                        mastersList = new ArrayList<>();
                        for (int i = 0; i < jsonArray_heads.length(); i++) {
                            JSONObject jsonObject = jsonArray_heads.getJSONObject(i);
                            headmasterModel headmasterModel = new headmasterModel();
                            headmasterModel.setId(jsonObject.getString("id"));
                            headmasterModel.setHead_name(jsonObject.getString("name"));
                            mastersList.add(headmasterModel);
                        }
                    }
                    //mandal master
                    if(response.has("mandalheads")){
                        JSONArray jsonArray_manal = response.getJSONArray("mandalheads");
                        mandal_headList = new ArrayList<>();
                        for (int i = 0; i < jsonArray_manal.length(); i++) {
                            JSONObject jsonObject = jsonArray_manal.getJSONObject(i);
                            mandalHeadsModel mandalHeadsModel = new mandalHeadsModel();
                            mandalHeadsModel.setId(jsonObject.getString("id"));
                            mandalHeadsModel.setMandal_head_name(jsonObject.getString("name"));
                            mandal_headList.add(mandalHeadsModel);
                        }
                    }
                    // The ids keep -1 only when a list is empty. Otherwise the spinner's first
                    // selection callback replaces the default with a real id.
                    if(mastersList.size()==0){
                        master_head_id = -1;
                    }
                    if(mandal_headList.size()==0){
                        mandal_head_id = -1;
                    }

                    // Labels keep the server order, so spinner position i maps to
                    // mastersList.get(i) in the listener below.
                    String[] head_items = new String[mastersList.size()];
                    for (int i = 0; i < head_items.length; i++) {
                        head_items[i] = mastersList.get(i).getHead_name();
                    }

                    ArrayAdapter adapter_head = new ArrayAdapter(LeaveAct.this,android.R.layout.simple_spinner_item,head_items);
                    adapter_head.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //Setting the ArrayAdapter data on the Spinner
                    head_spin.setAdapter(adapter_head);
                    head_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            master_head_id = Integer.parseInt(mastersList.get(position).getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Same position mapping as the department heads, using mandal_headList.
                    String[] manal_items = new String[mandal_headList.size()];
                    for (int i = 0; i < manal_items.length; i++) {
                        manal_items[i] = mandal_headList.get(i).getMandal_head_name();
                    }

                    ArrayAdapter adapter_manal = new ArrayAdapter(LeaveAct.this,android.R.layout.simple_spinner_item,manal_items);
                    adapter_manal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //Setting the ArrayAdapter data on the Spinner
                    mandal_spinner.setAdapter(adapter_manal);
                    mandal_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            mandal_head_id = Integer.parseInt(mandal_headList.get(position).getId());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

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
                // The failure is recorded only as a log entry. No retry is made and the spinners
                // stay unfilled.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    int errorCode = networkResponse.statusCode;
                }
                Log.e("Volley", "Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Same headers as the leave submission.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }


    // Sends the leave request as JSON to the server.
    private void postLeave(String weekoff) {
        // A build error is only logged, so a partly filled object would still be posted.
        JSONObject jsonObject = new JSONObject();
        try {
            // Week off sends the single date as both ends, a full day, no assignee, a fixed reason
            // and is_weekoff 99, matching leave_type_id 99.
            if(weekoff.equalsIgnoreCase("Week off")){
                jsonObject.put("from_date",date.getText().toString());
                jsonObject.put("to_date",date.getText().toString());
                jsonObject.put("leave_type",leave_type_id);
                jsonObject.put("is_full",1);
                jsonObject.put("assigned_employee_id",0);
                jsonObject.put("reason","week off");
                jsonObject.put("assigned_to",0);
                jsonObject.put("is_weekoff",99);
            }else{
                jsonObject.put("from_date", leave_from.getText().toString());
                jsonObject.put("to_date", leave_to.getText().toString());
                jsonObject.put("leave_type", leave_type_id);
                // A hidden leave_layout means the from and to texts differ, and that is always
                // sent as a full day. Only a visible same-day layout consults day_id; for example,
                // the same day with "Half Day" chosen gives is_full 0.
                if(leave_layout.getVisibility()==View.GONE){
                    jsonObject.put("is_full", 1);
                }else{
                    if(day_id.equalsIgnoreCase("Half Day")){
                        jsonObject.put("is_full", 0);
                    }else{
                        jsonObject.put("is_full", 1);
                    }
                }
                jsonObject.put("reason", reason.getText().toString());
                // assigned_to goes out as the string "1" or "2"; the submit checks require one of
                // the radios to be checked.
                jsonObject.put("assigned_to", assigned_id);
                // Any value other than "1" sends the mandal head id.
                if(assigned_id.equalsIgnoreCase("1")){
                    jsonObject.put("assigned_employee_id", master_head_id);
                }else{
                    jsonObject.put("assigned_employee_id", mandal_head_id);
                }
                jsonObject.put("is_weekoff",0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Uses the same token-in-query scheme as the leave-types call.
        String URL = "https://portal.example/api/applyLeave?token=" + storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The POST reuses the queue set in getLeavetypes.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(LeaveAct.this);
        // Success needs only a JSON reply that parses; its content is not checked before the toast
        // and finish.
        JsonObjectRequest jsonObjectrequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(LeaveAct.this, "Saved Successfully!",Toast.LENGTH_LONG).show();
                // finish closes the form after success, so its values are dropped rather than
                // reset.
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
                // The form keeps its values after a failure, so Submit can be pressed again.
                Toast.makeText(LeaveAct.this, "Saved Failed!", Toast.LENGTH_SHORT).show();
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
        // The initial timeout is 0 ms with a backoff multiplier of 1, so each retry computes 0 + 0
        // × 1 and keeps the same timeout. The retry count is Volley's default.
        jsonObjectrequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        // Add the request to the RequestQueue.
        requestQueue.add(jsonObjectrequest);
    }

    /**
     * Called at the end of onCreate, after toolbar has been found. setDisplayHomeAsUpEnabled must
     * come before getNavigationIcon, which returns the up arrow only after that call. The arrow is
     * tinted white like the title, and it closes the screen.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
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

    //calender dates
    @Override
    public void onClick(View clickedView) {

        // Each branch opens a picker set to today, with no earlier day allowed. Its callback
        // writes the choice as year-month-day with the 0-based month plus one and no zero padding,
        // so month index 2, day 5 ends in "-3-5".
        if (clickedView == cal_image_from) {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            leave_from.setText(year+ "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth);
                            // fromDate and toDate keep the same text as the fields, so dateCompare can
                            // decide "same day" by plain string equality.
                            fromDate = year+ "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth;
                            // Runs after fromDate is updated, so the same-day check sees the new
                            // value.
                            dateCompare();

                        }
                    }, mYear, mMonth, mDay);
            // The minimum is one second before the current time, so today can be picked but no
            // earlier day.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }

        if (clickedView == cal_image_to) {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            leave_to.setText(year+ "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth);
                            // Same handling as the from picker, applied to the end date and
                            // toDate.
                            toDate = year+ "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth;
                            dateCompare();
                        }
                    }, mYear, mMonth, mDay);
            // Same lower bound as the from picker.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }

        if (clickedView == cal_image_date) {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // Only the week-off date goes here. It does not touch fromDate, toDate or
                            // leave_layout.
                            date.setText(year + "-"
                                    + (monthOfYear + 1 ) + "-" + dayOfMonth);
                            weekOffDate = year+ "-"
                                    + (monthOfYear + 1) + "-" + dayOfMonth;
                        }
                    }, mYear, mMonth, mDay);
            // The week-off date has the same lower bound.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            datePickerDialog.show();
        }
    }

    /**
     * The half/full-day choice is shown only when from and to are the same day. Because fromDate and
     * toDate start as "", picking just one of them keeps it hidden.
     */
    private void dateCompare() {
        // The comparison is on text, so equal picker strings mean the same day: from and to both
        // ending "-3-5" show the choice, and a to date ending "-3-6" hides it.
        if(fromDate.equalsIgnoreCase("")&&toDate.equalsIgnoreCase("")){
            leave_layout.setVisibility(View.GONE);
        }else{
            if(fromDate.equalsIgnoreCase(toDate)){
                leave_layout.setVisibility(View.VISIBLE);
            }else{
                leave_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same equality test without the empty-date guard. Two empty strings count as equal, so the
     * choice would be shown when no date has been picked.
     */
    private void comparedates() {
        if(fromDate.equalsIgnoreCase(toDate)){
            leave_layout.setVisibility(View.VISIBLE);
        }else{
            leave_layout.setVisibility(View.GONE);
        }

    }

    //*****************   alert dialogs **********************//


    private void nointernet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A plain Dialog with a custom layout. Touches outside it do not dismiss it; only the
        // positive button does, by cancelling it.
        dialog1 = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        dialog1.setContentView(R.layout.internetconnection);
        dialog1.setCanceledOnTouchOutside(false);
        TextView title = (TextView)dialog1.findViewById(R.id.title);
        // The title is the app name followed by a fixed suffix.
        title.setText(getResources().getString(R.string.app_name) + " Attendance");
        TextView description = (TextView)dialog1.findViewById(R.id.text);
        description.setText("Please check your data/WiFi \n connection and try again later");
        Button positive_button = (Button)dialog1.findViewById(R.id.positive_button);
        positive_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.cancel();
            }
        });
        dialog1.show();
    }
}
