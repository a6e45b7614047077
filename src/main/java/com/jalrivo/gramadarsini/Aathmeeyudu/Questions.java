/*
 * Shows one shared questionnaire layout set up for one of four hostel inspection kinds, chosen by
 * the "inspection" string extra: sanitation, lighting, drinking water or educational. onCreate
 * reads that extra and calls the matching setup method, which hides the unused inputs and writes
 * the question texts. It then wires the submit button to the matching validation method. Each
 * validation stops at the first empty required text field, reads the chosen radio buttons and
 * hands the answers to a send method. The send method POSTs a JSON body tagged with a numeric
 * "type" to the same endpoint, using the shared progress dialog built in onCreate.
 */
package com.jalrivo.gramadarsini.Aathmeeyudu;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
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

public class Questions extends AppCompatActivity {

    /**
     * The questionnaire has fourteen fixed slots lettered a to n, and a label (qesX), a text
     * answer (ansX) and, for slots a to j, a radio group share each slot's letter. Each setup
     * method rewrites the label texts for its kind, so a slot's letter is what links its question
     * text, its input widget and the JSON key filled from it.
     */
    TextView qesa,qesb,qesc,qesd,qese,qesf,qesg,qesh,qesi,qesj,qesk,qesl,qesm,qesn,title_name;
    /**
     * Free-text answers for slots a to n. Validation reads them by slot letter, trims them only to
     * test for emptiness, and sends the untrimmed text.
     */
    EditText ansa,ansb,ansc,ansd,anse,ansf,ansg,ansh,ansi,ansj,ansk,ansl,ansm,ansn;
    /**
     * Radio groups exist only for slots a to j, and slots k to n are always text. For each of
     * slots a to j, a setup method hides either the group or the edit text, leaving one input type
     * visible per slot for that kind.
     */
    RadioGroup radioGroupa,radioGroupb,radioGroupc,radioGroupd,radioGroupe;
    RadioGroup radioGroupf,radioGroupg,radioGrouph,radioGroupi,radioGroupj;
    /**
     * Holds the checked button of each group. These are looked up again from
     * getCheckedRadioButtonId on every submit, and the button's label text becomes the answer that
     * is sent.
     */
    RadioButton radioa,radiob,radioc,radiod,radioe,radiof,radiog,radioh,radioi,radioj;
    /**
     * Container that is hidden for the lighting and water kinds.
     */
    LinearLayout lights_lay;
    /**
     * firstcard is hidden for sanitation and glay is hidden for water.
     */
    CardView firstcard,glay;
    TextView submit;
    /**
     * Supplies the user token that every send method appends to the request URL.
     */
    StoreData storeData;
    /**
     * Single progress dialog. It is created once in onCreate, shown before each request and
     * dismissed in both the success and error listeners.
     */
    Dialog dialog;
    ProgressDialog dialogp;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they find nothing.
        setContentView(R.layout.questions);
        storeData=new StoreData(Questions.this);

        // The status bar colour set below is drawn only when translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, so both flag changes come first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Any exception while colouring the status bar is printed and skipped, so the rest of
        // onCreate still runs.
        try {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // The dialog uses the custom progress layout without a title and with a transparent
            // background, so only that layout appears. Because it is cancelable, the back key can
            // dismiss it, but the request keeps running and its listener still fires.
            dialog = new Dialog(Questions.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Every widget is looked up here, before the setup methods run, because those methods and
        // the validation methods rely on these fields being filled.
        qesa=(TextView) findViewById(R.id.qesa);
        qesb=(TextView) findViewById(R.id.qesb);
        qesc=(TextView) findViewById(R.id.qesc);
        qesd=(TextView) findViewById(R.id.qesd);
        qese=(TextView) findViewById(R.id.qese);
        qesf=(TextView) findViewById(R.id.qesf);
        qesg=(TextView) findViewById(R.id.qesg);
        qesh=(TextView) findViewById(R.id.qesh);
        qesi=(TextView) findViewById(R.id.qesi);
        qesj=(TextView) findViewById(R.id.qesj);
        qesk=(TextView) findViewById(R.id.qesk);
        qesl=(TextView) findViewById(R.id.qesl);
        qesm=(TextView) findViewById(R.id.qesm);
        qesn=(TextView) findViewById(R.id.qesn);


        ansa=(EditText) findViewById(R.id.ansa);
        ansb=(EditText) findViewById(R.id.ansb);
        ansc=(EditText) findViewById(R.id.ansc);
        ansd=(EditText) findViewById(R.id.ansd);
        anse=(EditText) findViewById(R.id.anse);
        ansf=(EditText) findViewById(R.id.ansf);
        ansg=(EditText) findViewById(R.id.ansg);
        ansh=(EditText) findViewById(R.id.ansh);
        ansi=(EditText) findViewById(R.id.ansi);
        ansj=(EditText) findViewById(R.id.ansj);
        ansk=(EditText) findViewById(R.id.ansk);
        ansl=(EditText) findViewById(R.id.ansl);
        ansm=(EditText) findViewById(R.id.ansm);
        ansn=(EditText) findViewById(R.id.ansn);

        radioGroupa=(RadioGroup) findViewById(R.id.radioGroupa);
        radioGroupb=(RadioGroup) findViewById(R.id.radioGroupb);
        radioGroupc=(RadioGroup) findViewById(R.id.radioGroupc);
        radioGroupd=(RadioGroup) findViewById(R.id.radioGroupd);
        radioGroupe=(RadioGroup) findViewById(R.id.radioGroupe);
        radioGroupf=(RadioGroup) findViewById(R.id.radioGroupf);
        radioGroupg=(RadioGroup) findViewById(R.id.radioGroupg);
        radioGrouph=(RadioGroup) findViewById(R.id.radioGrouph);
        radioGroupi=(RadioGroup) findViewById(R.id.radioGroupi);
        radioGroupj=(RadioGroup) findViewById(R.id.radioGroupj);
        lights_lay=(LinearLayout) findViewById(R.id.lights);

        glay=(CardView) findViewById(R.id.glay);
        submit=(TextView) findViewById(R.id.submit);
        title_name=(TextView) findViewById(R.id.title_name);
        firstcard=(CardView) findViewById(R.id.first);

        // The caller must supply the "inspection" string extra. Only four values are recognised,
        // compared without regard to case. For any other value, no setup runs and the layout keeps
        // its own texts, and a tap on submit matches no branch and does nothing.
        final String inspectiontype=getIntent().getExtras().getString("inspection");

        // These are separate ifs rather than else-ifs, but the four values are distinct, so at
        // most one branch runs.
        if(inspectiontype.equalsIgnoreCase("sanitation"))
        {
            title_name.setText("Aathmeyudu - Sanitation");
            sanitation();
        }

        if(inspectiontype.equalsIgnoreCase("lighting"))
        {
            title_name.setText("Aathmeyudu - Lighting");
            // Lighting hides this container here in onCreate, whereas water hides it inside
            // water() itself.
            lights_lay.setVisibility(View.GONE);
            lighting();

        }

        if(inspectiontype.equalsIgnoreCase("water"))
        {
            title_name.setText("Aathmeyudu - drinking Water");
            water();
        }

        if(inspectiontype.equalsIgnoreCase("educational"))
        {
            title_name.setText("Aathmeyudu - Educational Standards");
            educational();
        }

        // inspectiontype is final so this listener can capture it. The same value chooses the
        // validation method that matches the setup chosen above.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(inspectiontype.equalsIgnoreCase("sanitation"))
                {
                    sanitationValidation();
                }

                if(inspectiontype.equalsIgnoreCase("lighting"))
                {
                    lightingValidation();
                }

                if(inspectiontype.equalsIgnoreCase("water"))
                {
                    waterValidation();
                }

                if(inspectiontype.equalsIgnoreCase("educational"))
                {
                    educationalValidation();
                }
            }
        });


        // The toolbar is set up here and again in initToolbar, which repeats the lookup and
        // setSupportActionBar, so the state after onCreate is the one initToolbar leaves.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        initToolbar();
    }

    // Initialises the toolbar with a white title and a back button
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enabling home-as-up is what gives the toolbar a navigation icon. The tint step below
        // calls getNavigationIcon and relies on that icon existing, so this call must come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setting toolbar title color
        toolbar.setTitleTextColor(Color.WHITE);

        // Tint the back button with the primary color
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Setting click event to backbutton
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the form without submitting, and anything entered is discarded.
                finish();
            }
        });
    }


    /**
     * Required fields are checked in the order a, b, then k, l, m, n. Only the first empty one
     * gets an error and nothing is sent. For example, with a filled and b blank, ansb shows the
     * error, and k to n are not flagged until b is filled. A field holding only spaces counts as
     * empty because of the trim.
     */
    private void educationalValidation() {
        if(ansa.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansa.setError("Field should not be empty");
            return;
        }
        if(ansb.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansb.setError("Field should not be empty");
            return;
        }

        // Slots c to j are yes/no style questions for this kind, so their answers come from the
        // checked button's label rather than from the edit texts that educational() hid.
        radioc=(RadioButton) findViewById(radioGroupc.getCheckedRadioButtonId());
        radiod=(RadioButton) findViewById(radioGroupd.getCheckedRadioButtonId());
        radioe=(RadioButton) findViewById(radioGroupe.getCheckedRadioButtonId());
        radiof=(RadioButton) findViewById(radioGroupf.getCheckedRadioButtonId());
        radiog=(RadioButton) findViewById(radioGroupg.getCheckedRadioButtonId());
        radioh=(RadioButton) findViewById(radioGrouph.getCheckedRadioButtonId());
        radioi=(RadioButton) findViewById(radioGroupi.getCheckedRadioButtonId());
        radioj=(RadioButton) findViewById(radioGroupj.getCheckedRadioButtonId());

        if(ansk.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansk.setError("Field should not be empty");
            return;
        }
        if(ansl.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansl.setError("Field should not be empty");
            return;
        }
        if(ansm.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansm.setError("Field should not be empty");
            return;
        }
        if(ansn.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansn.setError("Field should not be empty");
            return;
        }

        // Text values are passed without trim, so the server receives them as typed. The parameter
        // order follows the slot letters, and educationalSendData maps each value to its JSON key
        // by name.
        educationalSendData(ansa.getText().toString(),ansb.getText().toString(),radioc.getText(),
                radiod.getText(),radioe.getText(),radiof.getText(),radiog.getText(),radioh.getText(),
                radioi.getText(),radioj.getText(),ansk.getText().toString(),ansl.getText().toString(),
                ansm.getText().toString(),ansn.getText().toString());

    }

    /**
     * Builds the educational payload with type 4 and sends it. The JSON keys are written in a
     * different order from the parameters, but each key is paired with its parameter by name, so
     * the order of the body does not matter.
     */
    private void educationalSendData(String no_9th_10th_boarders_avaliable, String percentage_pass_during_2018_2019,
                                     CharSequence separate_accommodation, CharSequence are_tutors_appointed,
                                     CharSequence tutors_tution_classes, CharSequence progress_reports_regularly,
                                     CharSequence study_hours_conducted, CharSequence students_food_committee_avaliable,
                                     CharSequence menu_followed_regularly, CharSequence cosmetic_charges_regularly,
                                     String materials_supplied_by_far, String extra_provided_to_boarders,
                                     String how_many_students_creative_skills, String fiel_activity_num_students) {

        // The date is today's date on the device, in the default time zone, formatted as
        // year-month-day.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        // The radio answers are CharSequence objects. org.json writes a non-string, non-number
        // value by its toString, so each one reaches the body as its label text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("boarders_available_9_10",no_9th_10th_boarders_avaliable);
            jsonObject.put("separate_accom_available_9_10",separate_accommodation);
            jsonObject.put("tutors_available",are_tutors_appointed);
            jsonObject.put("tutors_conducting_tuition_regularly",tutors_tution_classes);
            jsonObject.put("student_progress_report_maintained",progress_reports_regularly);
            jsonObject.put("percentage_pass_scc_boarders",percentage_pass_during_2018_2019);
            jsonObject.put("study_hours_conducted_regularly",study_hours_conducted);
            jsonObject.put("students_food_available",students_food_committee_avaliable);
            jsonObject.put("menu_followed_regularly",menu_followed_regularly);
            jsonObject.put("cosmetic_charges_giveing_students",cosmetic_charges_regularly);
            jsonObject.put("materials_supplied_to_boarders",materials_supplied_by_far);
            jsonObject.put("extra_activities_provided_boarders",extra_provided_to_boarders);
            jsonObject.put("how_students_creative_skills",how_many_students_creative_skills);
            jsonObject.put("field_activity_number_students",fiel_activity_num_students);
            jsonObject.put("date",formattedDate);
            jsonObject.put("type",4);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        // All four kinds POST to this one endpoint with the token as a query parameter. The server
        // tells the kinds apart only by the "type" value in the body.
        String url = "https://api.example/api/hostelInspection?token="+storeData.getUsertoken();
        try {
            // A failure to show the dialog is printed and ignored, so the request is still sent.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Volley.newRequestQueue creates and starts a new queue on each submit, and nothing here
        // keeps or stops it afterwards.
        RequestQueue requestQueue = Volley.newRequestQueue(Questions.this);
        // Volley delivers both listeners on the main thread, so they can dismiss the dialog, show
        // a toast and finish the activity directly. The success path does not read the response
        // body.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"updated successfully",Toast.LENGTH_SHORT).show();
                finish();

            }
        } ,new com.android.volley.Response.ErrorListener(){


            // On any network or HTTP error, the dialog is dismissed and the activity stays open
            // with its entered values. Submitting again builds a fresh body and request.
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"Please try again later ",Toast.LENGTH_SHORT).show();

            }
        }){

            // Adds these headers to the request. X-Requested-With marks the call as an AJAX-style
            // request, a header that server frameworks commonly check when deciding how to format
            // replies.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }};

        // Enqueuing returns at once, and the result arrives later through one of the two listeners
        // above.
        requestQueue.add(request);

    }

    /**
     * Water uses radio groups a to c and text fields d to g. The radio buttons are read before the
     * text checks, so a failed check has already refreshed the radio fields, which only affects
     * what a later submit reads again.
     */
    private void waterValidation() {
        radioa=(RadioButton) findViewById(radioGroupa.getCheckedRadioButtonId());
        radiob=(RadioButton) findViewById(radioGroupb.getCheckedRadioButtonId());
        radioc=(RadioButton) findViewById(radioGroupc.getCheckedRadioButtonId());

        if(ansd.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansd.setError("Field should not be empty");
            return;
        }
        if(anse.getText().toString().trim().equalsIgnoreCase(""))
        {
            anse.setError("Field should not be empty");
            return;
        }
        if(ansf.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansf.setError("Field should not be empty");
            return;
        }
        if(ansg.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansg.setError("Field should not be empty");
            return;
        }

        // Slots a to c go out as radio labels and slots d to g as untrimmed text, in the order
        // that waterSendData's parameters expect.
        waterSendData(radioa.getText(),radiob.getText(),radioc.getText(),ansd.getText().toString(),
                anse.getText().toString(),ansf.getText().toString(),ansg.getText().toString());

    }

    /**
     * Builds the water payload with type 2, keeping the same date, URL, dialog and listener
     * pattern as the other send methods. Slot d's text fills mode_drinking_water_supply and slot
     * e's fills ro_working_condition, which matches the "If No" and "If Yes" follow-up questions.
     */
    private void waterSendData(CharSequence bhagiradha_available, CharSequence water_storage_tank, CharSequence ro_plant,
                               String mode_of_water, String ro_working_condition, String tyoe_of_water_cooking,
                               String remarks_on_drinking_water) {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bhagiradha_water_connection_available",bhagiradha_available);
            jsonObject.put("mb_water_storage_available",water_storage_tank);
            jsonObject.put("mode_drinking_water_supply",mode_of_water);
            jsonObject.put("ro_plant_available",ro_plant);
            jsonObject.put("ro_working_condition",ro_working_condition);
            jsonObject.put("water_used_for_cooking",tyoe_of_water_cooking);
            jsonObject.put("drinking_water_remarks",remarks_on_drinking_water);
            jsonObject.put("date",formattedDate);
            jsonObject.put("type",2);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String url = "https://api.example/api/hostelInspection?token="+storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(Questions.this);
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A non-object "Details" value makes getJSONObject throw. That is caught and
                // printed, and the success toast and finish still happen either way.
                if(response.has("Details"))
                {
                    JSONObject jsonObject=null;
                    try {
                        jsonObject=response.getJSONObject("Details");
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                Toast.makeText(Questions.this,"updated successfully",Toast.LENGTH_SHORT).show();
                finish();

            }
        } ,new com.android.volley.Response.ErrorListener(){


            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"Please try again later ",Toast.LENGTH_SHORT).show();

            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }};

        requestQueue.add(request);
    }

    /**
     * Lighting checks ansa (rooms electrified) first, then reads radio groups b to f, then checks
     * ansg and ansh. The first empty field stops the submit and is the only field flagged.
     */
    private void lightingValidation() {
        if(ansa.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansa.setError("Field should not be empty");
            return;
        }
        radiob=(RadioButton) findViewById(radioGroupb.getCheckedRadioButtonId());
        radioc=(RadioButton) findViewById(radioGroupc.getCheckedRadioButtonId());
        radiod=(RadioButton) findViewById(radioGroupd.getCheckedRadioButtonId());
        radioe=(RadioButton) findViewById(radioGroupe.getCheckedRadioButtonId());
        radiof=(RadioButton) findViewById(radioGroupf.getCheckedRadioButtonId());

        if(ansg.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansg.setError("Field should not be empty");
            return;
        }
        if(ansh.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansh.setError("Field should not be empty");
            return;
        }

        // Slot a's text and slots g and h's texts surround the five radio answers, matching
        // lightingSendData's parameter order.
        lightingSendData(ansa.getText().toString(),radiob.getText(),radioc.getText(),radiod.getText(),
                radioe.getText(),radiof.getText(),ansg.getText().toString(),ansh.getText().toString());

    }

    /**
     * Builds the lighting payload with type 3. Slot b's radio fills
     * lighting_condition_living_room, slots c to f fill the kitchen, dining, front-of-building and
     * study-area keys, and g and h fill the wiring and lighting remarks.
     */
    private void lightingSendData(String total_no_rooms_electrified,CharSequence lighting_condition,
                                   CharSequence lighting_in_kitchen,CharSequence lighting_in_dinning,
                                   CharSequence lighting_infront_building,CharSequence lighting_study_area,
                                   String remarks_electricity,String remarks_lighting) {


        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number_rooms_electrified",total_no_rooms_electrified);
            jsonObject.put("lighting_condition_living_room",lighting_condition);
            jsonObject.put("lighting_in_kitchen",lighting_in_kitchen);
            jsonObject.put("lighting_in_dinning",lighting_in_dinning);
            jsonObject.put("lighting_infront_building",lighting_infront_building);
            jsonObject.put("lighting_study_area",lighting_study_area);
            jsonObject.put("electricity_wiring_remarks",remarks_electricity);
            jsonObject.put("lighting_remarks",remarks_lighting);
            jsonObject.put("date",formattedDate);
            jsonObject.put("type",3);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String url = "https://api.example/api/hostelInspection?token="+storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(Questions.this);
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"updated successfully",Toast.LENGTH_SHORT).show();
                finish();

            }
        } ,new com.android.volley.Response.ErrorListener(){


            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"Please try again later ",Toast.LENGTH_SHORT).show();

            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }};

        requestQueue.add(request);
    }

    /**
     * Sanitation reads radio groups b to g, then checks text fields h to n in order and stops at
     * the first empty one. ansa is not checked for emptiness, and its text is passed on as the
     * first argument.
     */
    private void sanitationValidation() {

        radiob=(RadioButton) findViewById(radioGroupb.getCheckedRadioButtonId());
        radioc=(RadioButton) findViewById(radioGroupc.getCheckedRadioButtonId());
        radiod=(RadioButton) findViewById(radioGroupd.getCheckedRadioButtonId());
        radioe=(RadioButton) findViewById(radioGroupe.getCheckedRadioButtonId());
        radiof=(RadioButton) findViewById(radioGroupf.getCheckedRadioButtonId());
        radiog=(RadioButton) findViewById(radioGroupg.getCheckedRadioButtonId());

        if(ansh.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansh.setError("Field should not be empty");
            return;
        }
        if(ansi.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansi.setError("Field should not be empty");
            return;
        }
        if(ansj.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansj.setError("Field should not be empty");
            return;
        }
        if(ansk.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansk.setError("Field should not be empty");
            return;
        }
        if(ansl.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansl.setError("Field should not be empty");
            return;
        }
        if(ansm.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansm.setError("Field should not be empty");
            return;
        }
        if(ansn.getText().toString().trim().equalsIgnoreCase(""))
        {
            ansn.setError("Field should not be empty");
            return;
        }

        // The arguments follow the slot order: a, radio answers b to g, then texts h to n.
        sanitationSendData(ansa.getText().toString(),radiob.getText(),radioc.getText(),radiod.getText(),
                radioe.getText(),radiof.getText(),radiog.getText(),ansh.getText().toString(),
                ansi.getText().toString(),ansj.getText().toString(),ansk.getText().toString(),
                ansl.getText().toString(),ansm.getText().toString(),ansn.getText().toString());

    }

    /**
     * Builds the sanitation payload with type 1. Slots b to g (building type, cleanliness, soak
     * pits, solid waste, drainage, water connection) come from radio labels. Slots h to n
     * (boarders, rooms, bathrooms, toilets, borewells, overhead tanks, remarks) come from text.
     */
    private void sanitationSendData(String name_of_the_institution,CharSequence located_in_premises,
                               CharSequence hostel_premises_kept_clean,CharSequence soak_pits_available,
                               CharSequence hoi_made_arrangements_solid_waste,
                               CharSequence waste_drain_water,CharSequence proper_water_connection,
                               String no_of_boarders_admitted,String no_of_rooms_available,
                               String no_bathrooms_available,String no_toilet_available,
                               String no_of_borewells,String no_of_over_heads_avaliable,
                               String remarks_on_sanitation) {

        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("institution_located_gov_pvt_building",located_in_premises);
            jsonObject.put("hostel_kept_clean",hostel_premises_kept_clean);
            jsonObject.put("soak_pits_available",soak_pits_available);
            jsonObject.put("disposal_solid_waste",hoi_made_arrangements_solid_waste);
            jsonObject.put("water_drained_out",waste_drain_water);
            jsonObject.put("boarder_admitted",no_of_boarders_admitted);
            jsonObject.put("rooms_available",no_of_rooms_available);
            jsonObject.put("bathrooms_available_condition",no_bathrooms_available);
            jsonObject.put("water_connection",proper_water_connection);
            jsonObject.put("toilet_available_condition",no_toilet_available);
            jsonObject.put("borewell_available",no_of_borewells);
            jsonObject.put("over_head_available",no_of_over_heads_avaliable);
            jsonObject.put("sanitation_remarks",remarks_on_sanitation);
            jsonObject.put("date",formattedDate);
            // The type numbers used across the four send methods are 1 for sanitation, 2 for
            // water, 3 for lighting and 4 for educational.
            jsonObject.put("type",1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        String url = "https://api.example/api/hostelInspection?token="+storeData.getUsertoken();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(Questions.this);
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"updated successfully",Toast.LENGTH_SHORT).show();
                finish();

            }
        } ,new com.android.volley.Response.ErrorListener(){


            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(Questions.this,"Please try again later ",Toast.LENGTH_SHORT).show();

            }
        }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }};

        requestQueue.add(request);
    }

    /**
     * Educational hides radio groups a and b, so slots a and b take typed numbers. It hides ansc
     * to ansj, so slots c to j are answered by radio buttons. Slots k to n have no radio group and
     * stay as text.
     */
    private void educational() {

        radioGroupa.setVisibility(View.GONE);
        radioGroupb.setVisibility(View.GONE);
        ansc.setVisibility(View.GONE);
        ansd.setVisibility(View.GONE);
        anse.setVisibility(View.GONE);
        ansf.setVisibility(View.GONE);
        ansg.setVisibility(View.GONE);
        ansh.setVisibility(View.GONE);
        ansi.setVisibility(View.GONE);
        ansj.setVisibility(View.GONE);

        // Each label below is written into the slot whose input educationalValidation reads for
        // the matching answer, so changing a question's slot means changing the validation and the
        // JSON mapping as well.
        qesa.setText("No.of 9th/10th boarders available");
        qesb.setText("What is the percentage of pass of SSC boarders during 2018-2019");
        qesc.setText("Whether separate accommodation is available to 9th /10th boarders");
        qesd.setText("Whether tutors are appointed");
        qese.setText("Whether Tutors are conducting tuition classes regularly");
        qesf.setText("Whether student wise progress reports are being maintain");
        qesg.setText("Whether study hours are being conducted regularly");
        qesh.setText("Whether students food committee is available");
        qesi.setText("Whether menu is being followed regularly");
        qesj.setText("Whether Cosmetic charges giving to students regularly");
        qesk.setText("What are the materials supplied to the boarders so far");
        qesl.setText("What are the extra-curricular activities being provided to the boarders");
        qesm.setText("Please state how many students are available with creative skills");
        qesn.setText("If available so, the field of activity with number of students may be mentioned");

    }

    /**
     * Water hides the glay and lights_lay containers and radio groups d to g. It also hides ansa
     * to ansc, so slots a to c are radio answers and d to g are text. Labels h to n are not
     * rewritten here.
     */
    private void water() {

        glay.setVisibility(View.GONE);
        lights_lay.setVisibility(View.GONE);
        radioGroupd.setVisibility(View.GONE);
        radioGroupe.setVisibility(View.GONE);
        radioGroupf.setVisibility(View.GONE);
        radioGroupg.setVisibility(View.GONE);

        ansa.setVisibility(View.GONE);
        ansb.setVisibility(View.GONE);
        ansc.setVisibility(View.GONE);


        qesa.setText("Whether Mission Bhagiradha water connection is available");
        qesb.setText("Whether M/M. Water storage tank/Sump is available");
        qesc.setText("Whether RO plant is available");
        qesd.setText("If No, what is the mode of drinking water supply");
        qese.setText("If Yes, state the working condition");
        qesf.setText("What kind of water is being used for cooking");
        qesg.setText("General remarks regarding drinking water supply conditions prevailed");

    }

    /**
     * Lighting hides radio groups a, g and h and text fields b to f. That leaves slot a as text, b
     * to f as radio answers, and g and h as text for the remarks. The lights container is hidden
     * by onCreate before this runs.
     */
    private void lighting() {


        radioGroupa.setVisibility(View.GONE);
        radioGroupg.setVisibility(View.GONE);
        radioGrouph.setVisibility(View.GONE);


        ansb.setVisibility(View.GONE);
        ansc.setVisibility(View.GONE);
        ansd.setVisibility(View.GONE);
        anse.setVisibility(View.GONE);
        ansf.setVisibility(View.GONE);

        qesa.setText("Total no. of rooms electrified");
        qesb.setText("Whether lighting condition is up to mark in living room");
        qesc.setText("Whether lighting is up to mark in kitchen");
        qesd.setText("Whether lighting condition is up to mark in dinning");
        qese.setText("Whether proper lighting is available in front of the building");
        qesf.setText("Whether proper lighting is available in study area");
        qesg.setText("General condition/remarks on the electricity wiring");
        qesh.setText("General condition/remarks on the lighting");

    }

    /**
     * Sanitation hides the first card and the qesa label, along with radio groups a, h, i and j
     * and text fields b to g. That leaves b to g as radio answers and h to n as text.
     */
    private void sanitation() {

        firstcard.setVisibility(View.GONE);
        radioGroupa.setVisibility(View.GONE);
        radioGrouph.setVisibility(View.GONE);
        radioGroupi.setVisibility(View.GONE);
        radioGroupj.setVisibility(View.GONE);
        qesa.setVisibility(View.GONE);
        ansb.setVisibility(View.GONE);
        ansc.setVisibility(View.GONE);
        ansd.setVisibility(View.GONE);
        anse.setVisibility(View.GONE);
        ansf.setVisibility(View.GONE);
        ansg.setVisibility(View.GONE);

        // qesa is given text even though it was hidden just above, so it stays out of view unless
        // its visibility is restored.
        qesa.setText("Name of the Institution");
        qesb.setText("Whether Institution is located in Govt/Pvt building");
        qesc.setText("Whether hostel premises are kept clean");
        qesd.setText("Are there any soak plts available in the premises");
        qese.setText("Has the HOI made arrangements for disposal of solid waste");
        qesf.setText("Is the waste water/drain water properly drained out");
        qesg.setText("Whether proper water connection is available or not");
        qesh.setText("No.of boarders admitted(Girls/Boys)");
        qesi.setText("No.of rooms available in the building exclusively for boarders");
        qesj.setText("No.of Bathrooms available/No.In working condition");
        qesk.setText("No.of Toilets available/No.In working condition");
        qesl.setText("No.Of borewells available");
        qesm.setText("No.Of Over heads tanks available");
        qesn.setText("General remarks regarding sanitation conditions prevailed");

    }
}
