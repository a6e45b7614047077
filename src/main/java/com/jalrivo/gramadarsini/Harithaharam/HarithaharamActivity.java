/*
 * Records a plant nursery inspection in the local database. Mandal, panchayat and nursery are
 * chosen from three chained spinners filled from DBHelper; each selection reloads the next spinner
 * and stores an id in a field. On submit the form is checked field by field, then camera
 * permission and the automatic-time setting are checked, and the camera app is launched to write a
 * photo to a file whose path is kept in pictureFilePath. Only when the camera returns RESULT_OK
 * does onActivityResult read every field into a NurseriesInspectionEntity, save it, and show a
 * dialog that leads to MainActivity after three seconds.
 */
package com.jalrivo.gramadarsini.Harithaharam;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.MandalEntity;
import com.jalrivo.gramadarsini.DataBase.NurseriesEntity;
import com.jalrivo.gramadarsini.DataBase.NurseriesInspectionEntity;
import com.jalrivo.gramadarsini.DataBase.PanchaytiEntity;
import com.jalrivo.gramadarsini.MainActivity;
import com.jalrivo.gramadarsini.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HarithaharamActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private Spinner nursery_spin;
    /**
     * Id of the chosen nursery; "-2" marks the placeholder row, which submit rejects. It is set by
     * the nursery spinner listener, restored from saved state, and written into the saved record.
     */
    private  String nursery_id;
    /**
     * Full nursery list from DBHelper, reloaded each time a panchayat is chosen and searched by
     * name to turn a spinner position into an id.
     */
    private  List<NurseriesEntity> nurseriesEntities;

    private Spinner mandal_spin,panchayati_spin;
    private  List<MandalEntity> mandalEntities;
    private  List<PanchaytiEntity> panchaytiEntities;
    /**
     * mandal_id and panchayati_id are set by the spinner listeners; submit treats "-2" in either
     * as nothing chosen.
     */
    private  String mandal_name,mandal_id,panchayati_id,phase_id,pha_name,g_name;
    DBHelper dbHelper;
    /**
     * Names shown in the nursery spinner, in adapter order, so a spinner position indexes this
     * list directly.
     */
    private  ArrayList<String> nuserymylist;
    /**
     * Names shown in the panchayat spinner, in adapter order, so a spinner position indexes this
     * list directly.
     */
    private  ArrayList<String> mylist;
    /**
     * Supplies the user id that goes into the photo file name.
     */
    StoreData storeData;
    TextInputEditText stockAvailability,targetRaising,targetConversion,targetLeftover,bagfillingConversion,bagfillingRaising,transplantingConversion,
            transplantingRaising,noofCasualitites,replaceCasualities,wateringDone,shiftingDone,gradingDone,borewellPosition;
    TextInputEditText whether_good_condition,remarks,noPlantsDistributed,bushFencing,wodenGate;
    RadioGroup shadenetRadiogroup,worksideRadiogroup,stockregisterRadiogroup,visitorRadiogroup,distributionRadiogroup;
    RadioButton shadenetr1,shadenetr2,workr1,workr2,stockr1,stockr2,visitor_r1,visitor_r2,distributionr1,distributionr2;
    Button submit;
    ImageView imageView;
    /**
     * The radio answers start as "Yes", so the record stores "Yes" for any group the user never
     * changes. cDate is built once in onCreate, not at submit time.
     */
    String shadenet="Yes",cDate;
    String workside_str="Yes";
    String stock="Yes";
    String visitor="Yes";
    String distribution="Yes";
    private String pictureFilePath;
    /**
     * Passed to requestCameraPermission. KEY_IMAGE_STORAGE_PATH is the bundle key for the photo
     * path, and REQUEST_PICTURE_CAPTURE is the request code onActivityResult matches.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final String KEY_IMAGE_STORAGE_PATH = "image_path";
    static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * Used to build the FileProvider authority in captureImage.
     */
    String packageName;


    /**
     * Order matters here: storeData and dbHelper are created before anything reads them, and
     * GetMandalsData runs last, after every view field is found, because its listeners go on to
     * fill the other spinners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.harithaharam_activity);

        storeData=new StoreData(this);
        dbHelper=new DBHelper(this);
        if (savedInstanceState != null) {
            // Recreated while the camera app was open: the photo's path and the chosen nursery come back.
            pictureFilePath = savedInstanceState.getString(KEY_IMAGE_STORAGE_PATH);
            nursery_id = savedInstanceState.getString("nursery_id");
        }

        Window window = this.getWindow();

        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        packageName = getApplicationContext().getPackageName();

        // If the colour call throws, it is only logged and the screen keeps the default status bar
        // colour.
        try {
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Haritha Haram");
        // The toolbar must become the action bar before initToolbar, which calls
        // getSupportActionBar.
        setSupportActionBar(toolbar);
        initToolbar();

        mandal_spin = (Spinner) findViewById(R.id.nursery_madal);
        panchayati_spin = (Spinner) findViewById(R.id.nursery_gp);
        nursery_spin=(Spinner)findViewById(R.id.nursery);
        stockAvailability=(TextInputEditText)findViewById(R.id.stock_availability);
        targetRaising=(TextInputEditText)findViewById(R.id.target_raising);
        targetConversion=(TextInputEditText)findViewById(R.id.target_conversion);
        targetLeftover=(TextInputEditText)findViewById(R.id.target_leftover_stock);
        bagfillingRaising=(TextInputEditText)findViewById(R.id.bagfilling_raising);
        bagfillingConversion=(TextInputEditText)findViewById(R.id.bagfilling_conversion);
        transplantingRaising=(TextInputEditText)findViewById(R.id.ts_raising);
        transplantingConversion=(TextInputEditText)findViewById(R.id.ts_conversion);
        noofCasualitites=(TextInputEditText)findViewById(R.id.no_casual);
        replaceCasualities=(TextInputEditText)findViewById(R.id.replace_casualities);
        wateringDone=(TextInputEditText)findViewById(R.id.watering);
        shiftingDone=(TextInputEditText)findViewById(R.id.shifting);
        gradingDone=(TextInputEditText)findViewById(R.id.grading);
        borewellPosition=(TextInputEditText)findViewById(R.id.bore_position);
        whether_good_condition=(TextInputEditText)findViewById(R.id.infrastructure);
        remarks=(TextInputEditText)findViewById(R.id.inspection_remarks);
        noPlantsDistributed = (TextInputEditText) findViewById(R.id.no_plants);
        bushFencing=(TextInputEditText)findViewById(R.id.bush_fencing);
        wodenGate=(TextInputEditText)findViewById(R.id.woden_gate);

        shadenetRadiogroup = (RadioGroup) findViewById(R.id.shadenet_radiogroup);
        worksideRadiogroup = (RadioGroup) findViewById(R.id.workside_rgroup);
        stockregisterRadiogroup = (RadioGroup) findViewById(R.id.stock_rgroup);
        visitorRadiogroup = (RadioGroup) findViewById(R.id.visitor_rgroup);
        distributionRadiogroup = (RadioGroup) findViewById(R.id.distribution_rgroup);

        shadenetr1 = (RadioButton) findViewById(R.id.yes);
        shadenetr2 = (RadioButton) findViewById(R.id.no);
        workr1 = (RadioButton) findViewById(R.id.workside_yes);
        workr2 = (RadioButton) findViewById(R.id.workside_no);
        stockr1 = (RadioButton) findViewById(R.id.stock_yes);
        stockr2 = (RadioButton) findViewById(R.id.stock_no);
        visitor_r1 = (RadioButton) findViewById(R.id.visiter_yes);
        visitor_r2 = (RadioButton) findViewById(R.id.visiter_no);
        distributionr1 = (RadioButton) findViewById(R.id.distribution_yes);
        distributionr2 = (RadioButton) findViewById(R.id.distribution_no);

        // Calendar months are zero-based, hence the +1. Nothing is zero-padded, so month index 2
        // and day 5 give "year-3-5".
        Calendar calendar = Calendar.getInstance();
        int mMonth = calendar.get(Calendar.MONTH);
        mMonth = mMonth + 1;
        cDate =calendar.get(Calendar.YEAR) + "-" + (mMonth) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        submit=(Button)findViewById(R.id.submit);



        // The checks run in order and only the first failing one is reported. The camera step is
        // reached only when every check passes.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A value of "-2" comes from the placeholder row in each spinner, which is stored
                // as a real entry with that id.
                if (mandal_id.equalsIgnoreCase("-2")) {
                    Toast.makeText(HarithaharamActivity.this, "Please Select Mandal", Toast.LENGTH_SHORT).show();
                } else if (panchayati_id.equalsIgnoreCase("-2")) {
                    Toast.makeText(HarithaharamActivity.this, "Please Select Grama Panchayath", Toast.LENGTH_SHORT).show();
                } else if (nursery_id.equalsIgnoreCase("-2")) {
                    Toast.makeText(HarithaharamActivity.this, "Please Select Nursery", Toast.LENGTH_SHORT).show();
                }else if (stockAvailability.getText().toString().trim().isEmpty()) {
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Stock Availability", Toast.LENGTH_SHORT).show();
                }else if (targetRaising.getText().toString().trim().isEmpty()) {
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Target Raising", Toast.LENGTH_SHORT).show();
                }else if(targetConversion.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Target Conversion", Toast.LENGTH_SHORT).show();
                }else if(targetRaising.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Target Raising", Toast.LENGTH_SHORT).show();
                }else if(targetLeftover.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Leftover Stock", Toast.LENGTH_SHORT).show();
                }else if(bagfillingRaising.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Bag Filling Raising", Toast.LENGTH_SHORT).show();
                }else if(bagfillingConversion.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Bag Filling Conversion", Toast.LENGTH_SHORT).show();
                }else if(transplantingRaising.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Transplanting Raising", Toast.LENGTH_SHORT).show();
                }else  if(transplantingConversion.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Transplanting Conversion", Toast.LENGTH_SHORT).show();
                }else if(noofCasualitites.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter No of Casuvalities", Toast.LENGTH_SHORT).show();
                }else if(replaceCasualities.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Replacemengt of  Casuvalities", Toast.LENGTH_SHORT).show();
                }else if(wateringDone.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Watering Done", Toast.LENGTH_SHORT).show();
                }else if( shiftingDone.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Shifting Done", Toast.LENGTH_SHORT).show();
                }else if(gradingDone.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Grading Done", Toast.LENGTH_SHORT).show();
                }else if(borewellPosition.getText().toString().trim().isEmpty()){
                    // These five fields show an inline error on the field itself instead of a
                    // toast.
                    borewellPosition.setError("Please fill in the required field");
                }else if(whether_good_condition.getText().toString().trim().isEmpty()){
                    whether_good_condition.setError("Please fill in the required field");
                }else if(bushFencing.getText().toString().trim().isEmpty()){
                    bushFencing.setError("Please fill in the required field");
                }else if(wodenGate.getText().toString().trim().isEmpty()){
                    wodenGate.setError("Please fill in the required field");
                }else if(noPlantsDistributed.getText().toString().trim().isEmpty()){
                    noPlantsDistributed.setError("Please fill in the required field");
                }else if(remarks.getText().toString().trim().isEmpty()){
                    Toast.makeText(HarithaharamActivity.this, "Please Enter Remarks", Toast.LENGTH_SHORT).show();
                }
                else {

                    // When CameraUtils.checkPermissions returns true the camera opens straight
                    // away. Otherwise Dexter asks for the permissions, and its listener opens the
                    // camera once all of them are granted.
                    if (CameraUtils.checkPermissions(getApplicationContext())) {

                        // On a device without the camera feature, nothing at all happens on
                        // submit.
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

                            // AUTO_TIME holds "0" when automatic date/time is off. Only in that
                            // case is the user stopped, so the date in the record and in the photo
                            // name comes from network-set time.
                            String isautomatictime = Settings.System.getString(HarithaharamActivity.this.getContentResolver(), Settings.Global.AUTO_TIME);
                            if (isautomatictime.contentEquals("0")) {
                                Toast.makeText(HarithaharamActivity.this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();
                            } else {
                                captureImage();
                            }
                        }

                    } else {
                        requestCameraPermission(MEDIA_TYPE_IMAGE);
                    }
                }
            }
        });

        // Each group listener stores "Yes" or "No" in a String field that onActivityResult reads.
        // Any id other than the two buttons, such as -1 when the group is cleared, leaves the old
        // value in place.
        shadenetRadiogroup.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup rgroup, int selectId) {

                if (selectId == R.id.yes) {
                    shadenet="Yes";

                } else if (selectId ==  R.id.no) {

                    shadenet="No";

                }
            }
        });

        worksideRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                if(i == R.id.workside_yes){

                    workside_str="Yes";

                }
                else if(i == R.id.workside_no){

                    workside_str="No";

                }
            }
        });

        stockregisterRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                if(i == R.id.stock_yes){
                    stock="Yes";

                }
                else if(i == R.id.stock_no){
                    stock="No";

                }
            }
        });

        visitorRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                if(i == R.id.visiter_yes){
                    visitor="Yes";

                }
                else if(i == R.id.visiter_no){
                    visitor="No";

                }

            }
        });

        distributionRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                if(i == R.id.distribution_yes){
                    distribution="Yes";

                }
                else if(i == R.id.distribution_no){
                    distribution="No";

                }

            }
        });

        // On a Spinner, setting an adapter selects position 0 once laid out, so this one call ends
        // up filling the panchayat and nursery spinners too.
        GetMandalsData();
    }


    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE are requested in one call. If all are granted, the
     * camera opens. If any is permanently denied, an alert points to the app settings. A plain
     * denial just returns, and the user can tap submit again to be asked once more.
     */
    private void requestCameraPermission(final int type) {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                captureImage();
                            }
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionsAlert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    }
                }).check();
    }

    /**
     * Shown only after a permanent denial, since the system will no longer prompt. GOTO SETTINGS
     * hands off to CameraUtils.openSettings, and CANCEL just closes the dialog.
     */
    private void showPermissionsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(HarithaharamActivity.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * If no app can handle ACTION_IMAGE_CAPTURE, the method returns silently. The target file is
     * created before launch so its path exists when the result comes back. If creating it fails, a
     * toast is shown and the camera is not started.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = getPictureFile();
            } catch (IOException ex) {
                Toast.makeText(this,
                        "Photo file can't be created, please try again",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority must match a FileProvider declared for this package, and the file's
            // directory must be in its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            Uri photoUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, REQUEST_PICTURE_CAPTURE);
        }
    }

    /**
     * The name is a fixed prefix, the user id and a 14-digit yyyyMMddHHmmss stamp. createTempFile
     * then adds random digits and the ".dat" suffix, so two shots in the same second still get
     * distinct files. The prefix already exceeds the three characters createTempFile requires.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "vivo"+ storeData.getUserid() + timeStamp ;
        // Files go in the app-specific external Pictures folder, which the app can write without
        // extra storage permission on recent Android versions.
        File image = File.createTempFile(imageFileName, ".dat", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // The path is kept in a field (and in the saved state) because the camera app writes to the
        // Uri and returns no path. onActivityResult reads it back from here.
        pictureFilePath = image.getAbsolutePath();
        return image;
    }


    /**
     * Only the photo path and nursery id are stored by hand. Views with ids, such as the text
     * fields, keep their contents through their own saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_IMAGE_STORAGE_PATH, pictureFilePath);
        outState.putString("nursery_id", nursery_id);
    }

    /**
     * Nothing is saved unless the result is RESULT_OK, so cancelling the camera leaves the form
     * filled and lets the user submit again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICTURE_CAPTURE) {
            new File(pictureFilePath).exists();
        }
        if (requestCode == REQUEST_PICTURE_CAPTURE && resultCode == RESULT_OK) {

            // All values are read from the views and fields at this moment, along with cDate from
            // onCreate. The record holds pictureFilePath, the path to the photo and not its bytes.
            NurseriesInspectionEntity nurseriesInspectionEntity=new NurseriesInspectionEntity(nursery_id,
                    cDate,stockAvailability.getText().toString(),targetRaising.getText().toString(),targetConversion.getText().toString(),targetLeftover.getText().toString(),
                    bagfillingRaising.getText().toString(),bagfillingConversion.getText().toString(),transplantingRaising.getText().toString(),transplantingConversion.getText().toString(),noofCasualitites.getText().toString(),
                    replaceCasualities.getText().toString(),wateringDone.getText().toString(),shiftingDone.getText().toString(),gradingDone.getText().toString(),shadenet,
                    borewellPosition.getText().toString(),whether_good_condition.getText().toString(),workside_str,bushFencing.getText().toString(),wodenGate.getText().toString(),stock,visitor,distribution,noPlantsDistributed.getText().toString(),pictureFilePath,remarks.getText().toString(),"1");
            // After the record is added, the dialog below closes this screen, so one photo
            // normally produces exactly one inspection row.
            dbHelper.AddInspectionNurseries(nurseriesInspectionEntity);
            ShowTakenAttendanceMessage("Nurseries Inspected\nSuccessfully!");

        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits for the timer. The timer runs on its own
     * thread; cancelling it inside run() ends that thread. finish() removes this form so Back does
     * not return to an already-saved inspection. Any exception while building the dialog is
     * dropped silently.
     */
    private void ShowTakenAttendanceMessage(String mess){
        try
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(HarithaharamActivity.this);
            builder.setTitle("");
            builder.setMessage(mess);
            builder.setCancelable(false);
            final AlertDialog closedialog = builder.create();
            closedialog.show();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    closedialog.dismiss();
                    timer.cancel();
                    Intent intent=new Intent(HarithaharamActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            }, 3000); // close the message after 3 seconds
        }
        catch (Exception ex){

        }
    }

    /**
     * The items array is built in the same order as mandalEntities, so a spinner position indexes
     * the entity list directly. With an empty list no selection fires and mandal_id stays null.
     */
    private void GetMandalsData()
    {

        mandalEntities = dbHelper.getAllMandals();
        String[] items = new String[mandalEntities.size()];
        for (int u = 0; u < mandalEntities.size(); u++) {
            items[u] = mandalEntities.get(u).getLocation_name();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mandal_spin.setAdapter(adapter);
        mandal_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a mandal rebuilds the panchayat spinner, which in turn rebuilds the
                // nursery spinner, so all three always agree.
                mandal_id = mandalEntities.get(position).getId();
                mandal_name = mandalEntities.get(position).getLocation_name();
                GetPanchayati(mandal_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * All panchayats are reloaded each time. A row is kept if its location id is "-2" (the
     * placeholder) or equals the mandal id; for mandal "7", the spinner shows the placeholder plus
     * every panchayat with location "7".
     */
    private void GetPanchayati(String mandalId) {

        panchaytiEntities = dbHelper.getAllPanchayatis();
        String[] items = new String[panchaytiEntities.size()];
        mylist = new ArrayList<>();
        for (int u = 0; u < panchaytiEntities.size(); u++) {
            if (panchaytiEntities.get(u).getLocation_id().equalsIgnoreCase("-2") || panchaytiEntities.get(u).getLocation_id().equalsIgnoreCase(mandalId)) {
                mylist.add(panchaytiEntities.get(u).getGp_name());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, mylist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        panchayati_spin.setAdapter(adapter);
        // A new listener replaces the old one each time, so its mandalId is always the mandal just
        // chosen.
        panchayati_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                panchayati_id = panchaytiEntities.get(position).getId();
                g_name = panchaytiEntities.get(position).getGp_name();

                // If anything in the lookup throws, it is only logged and the nursery spinner
                // keeps its previous contents.
                try {
                    // the spinner shows a filtered list, so look the id up by name
                    for (int i = 0; i < panchaytiEntities.size(); i++) {
                        // The loop does not stop at the first hit: if two panchayats of this mandal
                        // share a name (ignoring case), the last one in the full list supplies the id.
                        if (panchaytiEntities.get(i).getGp_name().equalsIgnoreCase(mylist.get(position).toString())
                                && (panchaytiEntities.get(i).getLocation_id().equalsIgnoreCase("-2") || panchaytiEntities.get(i).getLocation_id().equalsIgnoreCase(mandalId))) {
                            panchayati_id = panchaytiEntities.get(i).getId();
                        }
                    }

                    // The resolved id filters the nurseries. Setting the new adapter then selects
                    // its first row, which sets nursery_id.
                    GetNurseriesData(panchayati_id);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A nursery is listed if its own id is "-2" (the placeholder) or its gp_id equals the given
     * panchayat id; for gpId "12", that is the placeholder plus every nursery with gp_id "12".
     */
    private void GetNurseriesData(String gpId)
    {
        nurseriesEntities = dbHelper.getAllNurseries();
        String[] items = new String[nurseriesEntities.size()];
        nuserymylist = new ArrayList<>();
        for (int u = 0; u < nurseriesEntities.size(); u++) {
            if (nurseriesEntities.get(u).getId().equalsIgnoreCase("-2") || nurseriesEntities.get(u).getGp_id().equalsIgnoreCase(gpId)) {
                nuserymylist.add(nurseriesEntities.get(u).getNursery_name());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, nuserymylist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nursery_spin.setAdapter(adapter);
        nursery_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reset before the search so that, if no name matches, nursery_id is the
                // placeholder value that submit rejects instead of an id left from an earlier
                // panchayat.
                nursery_id = "-2";
                try {
                    for (int i = 0; i < nurseriesEntities.size(); i++) {
                        // only the nurseries the spinner lists: a namesake of another panchayat is not taken
                        if (nurseriesEntities.get(i).getNursery_name().equalsIgnoreCase(nuserymylist.get(position).toString())
                                && (nurseriesEntities.get(i).getId().equalsIgnoreCase("-2") || nurseriesEntities.get(i).getGp_id().equalsIgnoreCase(gpId))) {
                            nursery_id = nurseriesEntities.get(i).getId();
                        }
                    }


                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Must run after setSupportActionBar, or getSupportActionBar returns null. Tinting relies on
     * the up arrow, which setDisplayHomeAsUpEnabled(true) puts in place just before. The arrow
     * closes the form without saving anything.
     */
    public void initToolbar()
    {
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
