/*
 * Records a status report for one grama panchayat in the local database. onCreate fills the
 * panchayat spinner from DBHelper. Each choice in the type spinner calls LoadStatus, which swaps
 * in the status list for that type and installs a listener that writes the chosen status into
 * g_name. The selection listeners keep the panchayat id, type and status in fields. The submit
 * button checks those fields and the remarks in a fixed order, saves one GpSatusEntity, and then
 * shows a message that leads on to MainActivity after three seconds.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.GpSatusEntity;
import com.jalrivo.gramadarsini.DataBase.GramaMandalEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GpStatusActivity extends AppCompatActivity {


    Toolbar toolbar;
    private Spinner gpamapanchayati_spin,types_spin,status_spin,hostel_spin,phase_spin;
    private ArrayList<String> mylist ;
    /**
     * gppanchayati_id holds "-2" until the panchayat spinner reports a choice, and submit treats
     * that value as nothing chosen. gp_type holds the chosen type text and g_name the chosen
     * status text, both read from the arrays below by spinner position.
     */
    private String gppanchayati_id = "-2",g_name,gp_type,gp_typeid,hostel_cid,phase_id,pha_name;
    private List<GramaMandalEntity> gramaMandalEntities;
    private GpSatusEntity gpSatusEntities;
    DBHelper dbHelper;
    StoreData storeData;
    Button  submit_btn;
    LinearLayout hostel_layout;
    Dialog dialog;
    ProgressDialog dialogp;
    private List<GpSatusEntity> Entities;
    EditText remarks,other_remarks,population;
    /**
     * Positions in this array are what LoadStatus switches on, so inserting or reordering an entry
     * changes which status list a type gets. Position 0 is the placeholder that submit rejects.
     */
    String[] gpTypes = {"-Please Select-","GP Sanitation", "GP Harithaharam", "GP ONE year action plan", "Dumping yard","Crematorium","Comunity toilet",
            "FP shop functioning","School functioning","Anganwadi functioning","Anm sub centre functioning","SC-Hostel","BC-Hostel","ST-Hostel","Minority-Hostel","PHC",
            "High school","Drinking water supply","Street lighting","KGBV","Res school", "Veterinary clinic", "Soak pits"};

    /**
     * One-item list shown while no type is chosen, so the status read back is the placeholder too.
     */
    String[] gpSta = {"-Please Select-"};
    /**
     * Default status list for every type position that has no case of its own in LoadStatus.
     */
    String[] gpStatus = { "Satisfactory", "Good", "Excellent", "Bad","Poor"};
    String[] gpStatus1 = { "Implimenting fully", "Implimenting partly", "Not at all implementing", "Even no Meetings conducted"};
    String[] gpStatus2 = { "Not Grounded", "Grounded", "Progress 25% work done","Progress 30 -50 % work done","Progress 55- 75 % work done","Progress 80-95 % work done","Completed","Completed & Using","Completed but not using"};
    String[] gpStatus3 = { "No sanctioned", "No grounded", "No compmeted", "No still to be sanctioned"};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpstatus_activity);
        // Both helpers are created before any spinner is filled, because GetGPanchayati reads from
        // dbHelper.
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        try{
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            // The transparent window background leaves only the custom layout visible, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();

        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Report Summary");
        setSupportActionBar(toolbar);

        // initToolbar must follow setSupportActionBar, because it reads getSupportActionBar, which
        // would be null before that call.
        initToolbar();

        gpamapanchayati_spin = findViewById(R.id.grama_mandal_spin);
        types_spin = findViewById(R.id.type_spinner);
        status_spin = findViewById(R.id.status_spinner);
        remarks = findViewById(R.id.remarks);
        submit_btn = findViewById(R.id.btn_submit);



        GetGPanchayati();

        ArrayAdapter PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpTypes);
        PositionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        types_spin.setAdapter(PositionAdapter);
        types_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // The type and the status list are both keyed by position, so the status spinner
                // is rebuilt on every type change and any earlier status choice no longer applies.
                gp_type = gpTypes[position];

                LoadStatus(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order and stop at the first failure, so a tap shows at
                // most one toast. The g_name check catches an unchosen type, because type position
                // 0 loads the one-item placeholder list and the status read back is "-Please
                // Select-".
                if(gppanchayati_id.equalsIgnoreCase("-2")){
                    Toast.makeText(GpStatusActivity.this, "Please Select Grama Panchayath" ,Toast.LENGTH_SHORT).show();
                }else if(g_name.equalsIgnoreCase("-Please Select-")) {
                    Toast.makeText(GpStatusActivity.this, "Please Select Type" ,Toast.LENGTH_SHORT).show();

                }else if(gp_type.equalsIgnoreCase("-Please Select-")) {
                    Toast.makeText(GpStatusActivity.this, "Please Select Status" ,Toast.LENGTH_SHORT).show();

                }else if(remarks.getText().toString().trim().equalsIgnoreCase("")){
                    Toast.makeText(GpStatusActivity.this, "Please Enter Remarks" ,Toast.LENGTH_SHORT).show();

                }else{

                    // Arguments go in the order panchayat id, type, status and remarks, then the
                    // fixed "1". The insert runs on the calling thread before the message appears.
                    gpSatusEntities = new GpSatusEntity(gppanchayati_id, gp_type,g_name,remarks.getText().toString(),"1");
                    dbHelper.AddGpStatus(gpSatusEntities);
                    ShowTakenAttendanceMessage("G.P Status Saved\nSuccessfully!");

                }
            }
        });


    }

    /**
     * Shows a message the user cannot cancel. After 3000 ms a Timer thread dismisses it and
     * cancels the Timer so that its thread ends. It then opens MainActivity and finishes this
     * screen.
     */
    private void ShowTakenAttendanceMessage(final String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(GpStatusActivity.this);
            builder.setTitle("");
            builder.setMessage(message);
            builder.setCancelable(false);

            final AlertDialog closedialog = builder.create();
            closedialog.show();

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {

                    closedialog.dismiss();
                    timer.cancel();

                    Intent i = new Intent(GpStatusActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }, 3000);
        } catch (Exception e) {
        }

    }

    /**
     * Picks the status array for a type position and rebinds the status spinner. For example,
     * position 5 ("Crematorium") falls in the 4 to 6 case and gets gpStatus2. Position 3 gets
     * gpStatus1, position 22 ("Soak pits") gets gpStatus3, position 0 gets the placeholder, and
     * every other position gets the default gpStatus.
     */
    private void LoadStatus(int stsposition) {
        ArrayAdapter PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpStatus);
        if(stsposition==0){
            PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpSta);
        }
        if(stsposition==3){
            PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpStatus1);
        }
        if(stsposition==4 || stsposition==5 || stsposition==6){
            PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpStatus2);
        }
        if(stsposition==22 ){
            PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, gpStatus3);
        }


        PositionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        status_spin.setAdapter(PositionAdapter);
        // A new listener is made on each call and captures stsposition, so its branches must pick
        // the same array chosen above. If the two drifted apart, a position could index past a
        // shorter array or name the wrong status.
        status_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                if(stsposition==0){
                    g_name = gpSta[position];
                }else if(stsposition==22 ){
                    g_name = gpStatus3[position];
                }else if(stsposition==3){
                    g_name = gpStatus1[position];
                }else if(stsposition==4 || stsposition==5 || stsposition==6){
                    g_name = gpStatus2[position];
                }else{
                    g_name = gpStatus[position];
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the panchayat spinner from the local database. Spinner positions equal indexes into
     * gramaMandalEntities because mylist is built in the same order. An empty table gives an empty
     * spinner, and the id stays "-2", so submit asks for a panchayat.
     */
    private void GetGPanchayati() {

        gramaMandalEntities = dbHelper.getGpmandals();
        String[] namesList = new String[gramaMandalEntities.size()];
        mylist = new ArrayList<String>();
        for (int i = 0; i < gramaMandalEntities.size(); i++) {
            mylist.add(gramaMandalEntities.get(i).getGp_name());
        }


        ArrayAdapter PositionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mylist);
        PositionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gpamapanchayati_spin.setAdapter(PositionAdapter);
        gpamapanchayati_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                gppanchayati_id = gramaMandalEntities.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows the up arrow, tints it with colorPrimary and makes it finish this screen. The
     * navigation icon is read after setDisplayHomeAsUpEnabled(true), which is what puts the arrow
     * on the toolbar, so the tint call must follow it.
     */
    public void initToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
