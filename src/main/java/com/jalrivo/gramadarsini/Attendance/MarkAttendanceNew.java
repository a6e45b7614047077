/*
 * Records the start and end of a field visit as local attendance rows, each made from a camera
 * photo, the first fused-location fix and the chosen mandal, grama panchayat and phase. onCreate
 * decides which controls to show, from the local database, then from the server's answer in
 * EmployeeData (or, offline or on request error, the local database alone). onResume drives the
 * location chain: permission, then settings check, then updates until one fix arrives. A button
 * tap launches the camera, and onActivityResult writes the row and returns to MainActivity. Visit
 * fields and the fix are kept across recreation through onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.jalrivo.gramadarsini.Attendance;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
import com.jalrivo.gramadarsini.DataBase.MandalEntity;
import com.jalrivo.gramadarsini.DataBase.PanchaytiEntity;
import com.jalrivo.gramadarsini.DataBase.PhasesEntity;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.MainActivity;
import com.jalrivo.gramadarsini.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Shared mutable fields carry the visit between callbacks: the spinner listeners or the server
 * response fill the ids and names, the location callback fills the coordinates, a button fills
 * time, and onActivityResult reads them all at once.
 */
public class MarkAttendanceNew extends AppCompatActivity {

    /**
     * Bundle key under which the path of the pending photo survives a recreation of the activity
     * while the camera app is in front.
     */
    public static final String KEY_IMAGE_STORAGE_PATH = "image_path";
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Request code given to startActivityForResult for the camera. onActivityResult tells the
     * photo result apart from the Play Services result by this value.
     */
    static final int REQUEST_PICTURE_CAPTURE = 1;

    CheckBox p1,p2,p3,p4,p5,p6,p7;
    private static final int ALARM_REQUEST_CODE = 1;
    /**
     * Passed to startResolutionForResult when location settings can be fixed by the user.
     * onActivityResult has no branch for it, but returning from the settings dialog resumes the
     * activity, and onResume runs the check again.
     */
    private static final int REQUEST_CHECK_SETTINGS = 101;

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Matched in onRequestPermissionsResult to tell the location permission answer apart from
     * other requests.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 100;
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 200;
    StoreData storeData;
    ProgressDialog progressDialog;
    private static final String TAG = "MarkAttendanceNew";
    String packageName;
    private GoogleApiClient mGoogleApiClient;
    private RequestQueue requestQueue;
    Geocoder geocoder;

    TextView gp_name,checktitle;
    LinearLayout checklay;
    List<Address> addresses;
    private Location mLastLocation;
    private String CurrentAddress = "";
    /**
     * Both stay null until the location callback gets its first fix. onActivityResult refuses to
     * save a row while either is null, and both are put in the saved-state bundle so a recreation
     * during the camera does not lose them.
     */
    Double CurrentLatitude,CurrentLongitude;
    private LocationRequest mLocationRequest;
    DBHelper dbHelper;
    private Button timein, timeout;
    private LinearLayout timein_lay, timeout_lay,emp_layout,hideoff;
    /**
     * Set to "timein" or "timeout" by the button that launched the camera. onActivityResult reads
     * it to choose the row type (0 or 1) and the confirmation text.
     */
    String time;
    /**
     * Absolute path of the file created by getPictureFile just before the camera starts. The
     * camera writes the photo there, and onActivityResult stores the same path in the row.
     */
    private String pictureFilePath;
    Toolbar toolbar;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    TextView lat, longi, emp_name;
    ImageView imageView;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Once the user refuses location permission, onResume stops asking for the rest of this
     * activity instance. The flag is not saved in the bundle, so a recreated activity asks again.
     */
    private boolean locationDenied;



    String fulladdress="";
    private Log log;
    private Spinner mandal_spin, panchayati_spin,phase_spin;
    TextView mal_name,phase_name;
    private List<MandalEntity> mandalEntities;
    private List<PanchaytiEntity> panchaytiEntities;
    private List<PhasesEntity> phaseEntities;
    /**
     * Ids come from the selected spinner rows or from the server's assigned visit. An id of "-2"
     * marks the prompt entry, which the Start Visit button rejects.
     */
    private String mandal_id, panchayati_id,phase_id, g_name,pha_name,mandal_name;
    String URLs;
    /**
     * Names of the panchayat rows shown in the spinner, in spinner order. Its positions do not
     * match panchaytiEntities, so the selection handler maps names back to ids.
     */
    private ArrayList<String> mylist;

    /**
     * Custom progress dialog shown while EmployeeData waits for the server. Every response and
     * error path dismisses it.
     */
    Dialog dialog;
    ProgressDialog dialogp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.markattendance);
        storeData = new StoreData(MarkAttendanceNew.this);
        dbHelper = new DBHelper(this);
        builder = new AlertDialog.Builder(this);

        // Get package name
        packageName = getApplicationContext().getPackageName();

        // Initialize AlarmManager and PendingIntent
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Broadcast to MyBroadCastReceiver with request code 0. startTackiing schedules it and
        // stoptracking cancels the same PendingIntent.
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, MyBroadCastReceiver.class), PendingIntent.FLAG_IMMUTABLE);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The request must exist before onResume runs checkLocationSettings, because the settings
        // check and startLocationUpdates both read locationRequest.
        buildLocationRequest();
        buildLocationCallback();
        // Initialize loading dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Failures while building the custom dialog are only printed. Later show and dismiss calls
        // are each wrapped in their own try blocks for the same reason.
        try {
            dialog = new Dialog(MarkAttendanceNew.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        checklay=findViewById(R.id.checklay);
        checklay.setVisibility(View.GONE);
        p1=findViewById(R.id.p1);
        p2=findViewById(R.id.p2);
        p3=findViewById(R.id.p3);
        p4=findViewById(R.id.p4);
        p5=findViewById(R.id.p5);
        p6=findViewById(R.id.p6);
        p7=findViewById(R.id.p7);
        // p1 is hidden here, and no branch below makes it visible again. Its text is set for some
        // designations, but only p2 to p7 feed the saved row.
        p1.setVisibility(View.GONE);


        // Designation codes 11, 12 and 13 each show the checklist with their own labels, and hide
        // the boxes they don't use. Any other designation leaves checklay hidden.
        if (storeData.getGp_designation().equalsIgnoreCase("11")) {
            checklay.setVisibility(View.VISIBLE);
            p1.setText("Mandal Special Officer");
            p2.setText("Revenue Inspector / C.S.R.I / D.T");
            p3.setText("A.P.M. (C.C, T.A Asa Workers, Anganvadi Teachers) Helpers & VRO");
            p4.setText("C.D.P.O. / Supervisiors (I.C.D.S)");
            p5.setText("Assistant Engineer Electrical / technicians");
            p6.setText("Mandal Panchayath Officer");
            p7.setVisibility(View.GONE);

        }
        if (storeData.getGp_designation().equalsIgnoreCase("12")) {
            checklay.setVisibility(View.VISIBLE);
            p1.setText("Tahsildar");
            p2.setText("Revenue Inspector / C.S.R.I / D.T");
            p3.setText("Assistant Engineer (Mission Baghiradha Intra) & (C.C, T.A Asa Workers, Anganvadi Teachers) Helpers & VRO");
            p4.setText("C.D.P.O. / Supervisiors (I.C.D.S)");
            p5.setText("Assistant Engineer Electrical / technicians");
            p6.setVisibility(View.GONE);
            p7.setVisibility(View.GONE);
        }

        if (storeData.getGp_designation().equalsIgnoreCase("13")) {
            checklay.setVisibility(View.VISIBLE);
            p1.setText("Mandal Parishath Development Officer");
            p2.setText("Mandal Agriculture Officer");
            p3.setText("A.P.O. (C.C, T.A Asa Workers, Anganvadi Teachers) Helpers & VRO");
            p4.setText("C.D.P.O. / Supervisiors (I.C.D.S)");
            p5.setText("Assistant Engineer Electrical / technicians");
            p6.setText("Mandal Education Officer");
            p7.setText("Assistant Engineer (P.R)");
        }
        lat = (TextView) findViewById(R.id.latitude);
        longi = (TextView) findViewById(R.id.longitude);
        mandal_spin = (Spinner) findViewById(R.id.madal);
        panchayati_spin = (Spinner) findViewById(R.id.grama);
        phase_spin = (Spinner) findViewById(R.id.phase);

        timein = (Button) findViewById(R.id.timein);
        timeout = (Button) findViewById(R.id.timeout);
        timein_lay = (LinearLayout) findViewById(R.id.timein_lay);
        timeout_lay = (LinearLayout) findViewById(R.id.timeout_lay);
        emp_layout = (LinearLayout) findViewById(R.id.emp_layout);



        mal_name = (TextView) findViewById(R.id.mal_name);
        gp_name = (TextView) findViewById(R.id.gp_name);
        phase_name = (TextView) findViewById(R.id.phase_name);

        // Every visit control starts hidden. The local database checks below, or the server
        // response, then choose which set to reveal.
        timein.setText("Start Visit");
        timeout.setText("End Visit");
        timein_lay.setVisibility(View.GONE);
        timeout_lay.setVisibility(View.GONE);
        emp_layout.setVisibility(View.GONE);
        timein.setVisibility(View.GONE);
        timeout.setVisibility(View.GONE);

        // If the database already holds a finished visit, only the dialog is shown. The return
        // skips the toolbar, the button listeners and the spinner setup, and the dialog's OK
        // finishes the activity.
        if (dbHelper.isTimeIn(getApplicationContext())) {
            ShowalreadyAttendance();
            return;
        } else {





            // Online, the server decides the layout in EmployeeData. Offline, everything stays
            // hidden until the LogAttendance check below.
            if (InternetConnection.checkConnection(this)) {
                EmployeeData("oncreate");

            } else {
                timein_lay.setVisibility(View.GONE);
                timeout_lay.setVisibility(View.GONE);
                checklay.setVisibility(View.GONE);
                emp_layout.setVisibility(View.GONE);
                timein.setVisibility(View.GONE);
                timeout.setVisibility(View.GONE);

            }
        }

        // When online, this sends a second request through EmployeeData. Both requests use the one
        // requestQueue, and their responses set the same views.
        if (dbHelper.LogAttendance(getApplicationContext())) {
            if (InternetConnection.checkConnection(this)) {
                EmployeeData("time_out");
            } else {
                // Offline with a visit already started: the End Visit controls are shown, with the
                // names saved to StoreData by onActivityResult when the visit began.
                timein.setVisibility(View.GONE);
                timeout.setVisibility(View.VISIBLE);
                timein_lay.setVisibility(View.GONE);
                checklay.setVisibility(View.GONE);
                timeout_lay.setVisibility(View.VISIBLE);
                mal_name.setText(storeData.getMandalName());
                gp_name.setText(storeData.getGramapName());
                phase_name.setText(storeData.getPhaseName());
                emp_layout.setVisibility(View.VISIBLE);
                storeData.setTime_in("1");

            }

        } else if (InternetConnection.checkConnection(this)) {
            EmployeeData("time_in");

        } else {
            // Offline with no visit started: the Start Visit form with its spinners is shown, plus
            // the checklist for designations 11, 12 and 13.
            timein.setVisibility(View.VISIBLE);
            timein_lay.setVisibility(View.VISIBLE);
            emp_layout.setVisibility(View.VISIBLE);
            timeout_lay.setVisibility(View.GONE);
            timeout.setVisibility(View.GONE);
            storeData.setTime_in("0");
            if (storeData.getGp_designation().equalsIgnoreCase("11")|| storeData.getGp_designation().equalsIgnoreCase("12")|| storeData.getGp_designation().equalsIgnoreCase("13")) {
                checklay.setVisibility(View.VISIBLE);
            }

        }



        // Clearing the translucent flag and drawing system bar backgrounds are both needed for
        // setStatusBarColor to take effect. Exceptions from the colour lookup are only printed.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        try {
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();
        }
//Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Manage Attendance");
        setSupportActionBar(toolbar);
        initToolbar();

        timein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three ids must differ from the "-2" prompt id before the camera
                // starts. The first one still unset decides which message is shown.
                if(mandal_id.equalsIgnoreCase("-2")){
                    Toast.makeText(MarkAttendanceNew.this,"Please Select Mandal To Visit",Toast.LENGTH_SHORT).show();
                }else if(panchayati_id.equalsIgnoreCase("-2")){
                    Toast.makeText(MarkAttendanceNew.this,"Please Select Grama Panchayath To Visit",Toast.LENGTH_SHORT).show();
                }else if(phase_id.equalsIgnoreCase("-2")){
                    Toast.makeText(MarkAttendanceNew.this,"Please Select Phase To Visit",Toast.LENGTH_SHORT).show();
                }else {
                    time = "timein";
                    if (CameraUtils.checkPermissions(getApplicationContext())) {
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                            // The camera opens only when automatic date and time is on. The value
                            // "0" means the user turned it off, so the photo time could have been
                            // changed by hand.
                            String AutoTime = Settings.System.getString(getContentResolver(), Settings.Global.AUTO_TIME);
                            if (AutoTime.contentEquals("0")) {
                                Toast.makeText(MarkAttendanceNew.this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();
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

        // End Visit skips the selection checks and records whatever ids the fields hold, which
        // come from the server's assignment or from the spinners.
        timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time = "timeout";

                if (CameraUtils.checkPermissions(getApplicationContext())) {
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        String AutoTime = Settings.System.getString(getContentResolver(), Settings.Global.AUTO_TIME);
                        if (AutoTime.contentEquals("0")) {
                            Toast.makeText(MarkAttendanceNew.this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();
                        } else {
                            captureImage();
                        }
                    }
                } else {
                    requestCameraPermission(MEDIA_TYPE_IMAGE);
                }



            }
        });


        // finish() does not stop onCreate. The lines below still run, and the activity closes once
        // onCreate returns.
        if (!CameraUtils.isDeviceSupportCamera(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera", Toast.LENGTH_LONG).show();
            finish();
        }


        emp_name = (TextView) findViewById(R.id.emp_firstname);
        imageView = (ImageView) findViewById(R.id.emp_img);
        emp_name.setText("Hi " + storeData.getEmp_name());

        // An empty stored path means no employee photo. skipMemoryCache makes Picasso read the
        // file again, so a new image at the same path shows. Load failures leave the default
        // image.
        if(!storeData.getImage_path().equalsIgnoreCase("")) {
            try {
                Picasso.with(this).load(new File(storeData.getImage_path())).skipMemoryCache().into(imageView);
            } catch (Exception e) {

            }
        }
       // Setting each adapter makes the spinner select position 0 on its own. That first selection
       // fills mandal_id and phase_id, and through GetPanchayati also the panchayat spinner,
       // before any tap.
       GetMandalsData();
        GetPhaseData();
    }



    /**
     * Fills the mandal spinner from every mandal row in the database, in database order. With no
     * rows the spinner stays empty and mandal_id stays null.
     */
    private void GetMandalsData() {
        mandalEntities = dbHelper.getAllMandals();
        String[] itemsList = new String[mandalEntities.size()];
        for (int i = 0; i < mandalEntities.size(); i++) {
            itemsList[i] = mandalEntities.get(i).getLocation_name();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mandal_spin.setAdapter(adapter);
        mandal_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Each mandal change rebuilds the panchayat spinner for that mandal, which selects
                // its first entry again and so replaces panchayati_id and g_name.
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
     * Fills the phase spinner from the database. Spinner positions equal list positions here,
     * because nothing is filtered.
     */
    private void GetPhaseData() {
        phaseEntities = dbHelper.getAllPhases();
        String[] itemsList = new String[phaseEntities.size()];
        for (int i = 0; i < phaseEntities.size(); i++) {
            itemsList[i] = phaseEntities.get(i).getPhase_name();

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        phase_spin.setAdapter(adapter);
        phase_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                phase_id = phaseEntities.get(position).getId();
                pha_name = phaseEntities.get(position).getPhase_name();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Keeps the panchayat rows whose location_id is "-2" (the prompt row) or equals selpos.
     * Example: rows A(-2), B(m1), C(m2) with selpos m2 give the list [A, C].
     */
    private void GetPanchayati(String selpos) {
        panchaytiEntities = dbHelper.getAllPanchayatis();
        String[] itemsList = new String[panchaytiEntities.size()];
        mylist=new ArrayList<String>();
        for (int i = 0; i < panchaytiEntities.size(); i++) {
            if(panchaytiEntities.get(i).getLocation_id().equalsIgnoreCase("-2") ||panchaytiEntities.get(i).getLocation_id().equalsIgnoreCase(selpos)) {
                mylist.add(panchaytiEntities.get(i).getGp_name());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mylist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        panchayati_spin.setAdapter(adapter);
        panchayati_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

                // Start from the unfiltered list's row at this position. In the example above,
                // position 1 first picks B, and the name search below then corrects it to C.
                panchayati_id = panchaytiEntities.get(position).getId();
                g_name = mylist.get(position);

                try {
                    // the spinner shows a filtered list, so look up the id by name
                    for (int i = 0; i < panchaytiEntities.size(); i++) {
                        // The loop does not stop at the first match. When several rows share a
                        // name, the id of the last matching row is kept.
                        if(panchaytiEntities.get(i).getGp_name().equalsIgnoreCase(mylist.get(position).toString())){
                            panchayati_id=panchaytiEntities.get(i).getId();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    AlertDialog.Builder builder, builder1;
    /**
     * Shown when the local database says the visit is already closed. OK finishes the activity, so
     * no further attendance can be taken here.
     */
    private void ShowalreadyAttendance() {
        checklay.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("G.P End Visit  Saved\nSuccessfully");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {

                finish();
            }
        });
        builder.show();
    }

    /**
     * Returns true only when Play Services reports SUCCESS. Otherwise it shows the library's error
     * dialog, whose result comes back to onActivityResult under
     * REQUEST_CODE_RECOVER_PLAY_SERVICES.
     */
    private boolean checkGooglePlayServices() {
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            /*
            * Google Play Services is not available
            */
            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices, this, REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
            return false;
        }
        return true;
    }



    /**
     * Asks for high-accuracy updates every 5000 ms, and no more often than every 2000 ms.
     * setWaitForAccurateLocation holds back the first fix until an accurate one is available.
     */
    private void buildLocationRequest() {
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000)
                .setMinUpdateIntervalMillis(2000)
                .setWaitForAccurateLocation(true)
                .build();
    }

    private void buildLocationCallback() {
        // The callback runs on the main looper, as requestLocationUpdates is given
        // Looper.getMainLooper(), so it can set the TextViews directly.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                Location lastLocation = locationResult.getLastLocation();
                // A result can carry no location. Updates then continue until a non-null fix
                // arrives.
                if (lastLocation != null) {
                    // Process the latest location
                    CurrentLatitude = lastLocation.getLatitude();
                    CurrentLongitude = lastLocation.getLongitude();
                    lat.setText(""+CurrentLatitude);
                    longi.setText(""+CurrentLongitude);
                    // Remove location updates after the first fix
                    fusedLocationClient.removeLocationUpdates(locationCallback);

                }
            }
        };
    }

    /**
     * The permission dialog pauses the activity; its answer comes to onRequestPermissionsResult,
     * and on return onResume calls this again unless the permission was denied.
     */
    private void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request location permission if not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {
            checkLocationSettings(); // Proceed to location settings check
        }
    }

    /**
     * setAlwaysShow asks for the settings dialog without a "never" option. Success starts the
     * updates, and failure either opens the resolution dialog or shows a toast when nothing can be
     * fixed from here.
     */
    private void checkLocationSettings() {
        LocationSettingsRequest locationSettingsRequest =
                new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                        .setAlwaysShow(true)
                        .build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(locationSettingsResponse ->
                        startLocationUpdates()) // If location settings are enabled, start updates
                .addOnFailureListener(e -> {
                    // Only a ResolvableApiException can show the system dialog. If launching it
                    // fails, the error is printed and no updates start until the next onResume.
                    if (e instanceof com.google.android.gms.common.api.ResolvableApiException) {
                        try {
                            ((com.google.android.gms.common.api.ResolvableApiException) e)
                                    .startResolutionForResult(this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "Location settings are inadequate", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Checks the permission again, because this runs later from the settings task's success
     * listener, and requestLocationUpdates needs it granted.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Request location updates when the app is in the foreground
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onPause() {
        // Updates stop on every pause, including the pause for the camera app. onResume then
        // requests a new fix, while the coordinates already held stay as they are.
        super.onPause();
        // Stop location updates when the app goes to the background
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Proceed with location check when the app resumes, unless the user has denied it
        if (!locationDenied) {
            checkLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted. It counts as a refusal and also
        // sets locationDenied.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings(); // Continue after permission granted
            } else {
                locationDenied = true;
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mGoogleApiClient is only ever read in the shown code. The null check means nothing
        // happens here unless it has been set.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        int permissionState1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState1 == PackageManager.PERMISSION_GRANTED && permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The Snackbar stays until dismissed or until its action is tapped, because LENGTH_INDEFINITE
     * has no timeout.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(
                        findViewById(android.R.id.content),
                        getString(mainTextStringId),
                        Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    /**
     * setDisplayHomeAsUpEnabled creates the navigation icon that the next lines tint and listen
     * to. Tapping it finishes the activity, as back does.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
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


    // Requesting multiple permissions (storage and camera) at once
    // This uses multiple permission model from dexter
    // On permanent denial opens settings dialog
    private void requestCameraPermission(final int type) {
        // Camera plus image-storage permission: READ_MEDIA_IMAGES on Android 13 and later,
        // WRITE_EXTERNAL_STORAGE before that. The type argument does not change the request.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Dexter.withActivity(this)
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Only a full grant goes on to the camera. A plain refusal does nothing,
                        // and a permanent refusal points the user to app settings.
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
                        // The rationale step is skipped, and the system permission dialog is shown
                        // again straight away.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    //Alert dialog to navigate to app settings incase if permission denys
    private void showPermissionsAlert() {
        // CANCEL only closes the dialog. GOTO SETTINGS hands off to CameraUtils.openSettings.
        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(MarkAttendanceNew.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Launching camera app to capture image
     */
    private void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


        // EXTRA_FINISH_ON_COMPLETION asks the camera app to close after one shot, so control comes
        // back to onActivityResult.
        intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // The file is created before the camera starts, so the camera has a target and
                // pictureFilePath is already set when the result arrives.
                photoFile = getPictureFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // Continue only if the File was successfully created
            Uri photoURI = FileProvider.getUriForFile(this,
                    packageName + ".fileprovider",
                    photoFile);

            // The camera app writes the full-size photo to this content URI, not into the result
            // Intent. onActivityResult therefore works from pictureFilePath.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_PICTURE_CAPTURE);

        }
    }


    /**
     * Creates an empty file in the app's external Pictures folder. The name is "vivo", the user id
     * and a 14-digit timestamp, and createTempFile adds random digits before ".dat", so files
     * never collide.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "vivo" + storeData.getUserid() + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile = File.createTempFile(imageFileName, ".dat", storageDir);
        pictureFilePath = photoFile.getAbsolutePath();
        return photoFile;
    }


    /**
     * Activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Play Services recovery: OK reconnects the API client if it is idle, and cancel shows a
        // message and closes the activity.
        if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES) {
            if (resultCode == RESULT_OK) {
                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if (requestCode == REQUEST_PICTURE_CAPTURE) {
            File imgFile = new File(pictureFilePath);
            if (imgFile.exists()) {
            }
        }
        if (requestCode == REQUEST_PICTURE_CAPTURE) {
            // A cancelled camera writes no row. The screen stays, and the user can tap the button
            // again.
            if (resultCode == Activity.RESULT_OK) {
                // A row is written only once the location callback has set the coordinates. Before
                // the first fix they are null: the user is told and stays on the screen to retake.
                if (CurrentLatitude == null || CurrentLongitude == null) {
                    Toast.makeText(this, "Location not found yet, please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                    if (!CurrentLatitude.toString().equalsIgnoreCase("") || !CurrentLongitude.toString().equalsIgnoreCase("")) {


                        // Online rows carry CurrentAddress, and offline rows carry the literal
                        // "offline" in the address slot.
                        LocationEntity locationEntity = null;

                        //the stored address depends on the internet connection
                        if (InternetConnection.checkConnection(this)) {

                            // Each visible checkbox p2 to p7 becomes 1 when checked and 0 when
                            // not, in the order shown.
                            locationEntity = new LocationEntity(CurrentLatitude, CurrentLongitude, CurrentAddress, pictureFilePath,mandal_id,
                                    panchayati_id,phase_id, 0,p2.isChecked()?1:0,p3.isChecked()?1:0,p4.isChecked()?1:0,p5.isChecked()?1:0,p6.isChecked()?1:0,p7.isChecked()?1:0);

                        } else {
                            locationEntity = new LocationEntity(CurrentLatitude, CurrentLongitude, "offline", pictureFilePath,mandal_id,
                                    panchayati_id,phase_id, 0,p2.isChecked()?1:0,p3.isChecked()?1:0,p4.isChecked()?1:0,p5.isChecked()?1:0,p6.isChecked()?1:0,p7.isChecked()?1:0);
                        }
                        // Saving the selection in StoreData lets a later offline launch show the
                        // same mandal, panchayat and phase names on the End Visit screen.
                        storeData.setMandalId(mandal_id);
                        storeData.setGramapId(panchayati_id);
                        storeData.setPhaseId(phase_id);
                        storeData.setMandalName(mandal_name);
                        storeData.setGramapName(g_name);
                        storeData.setPhaseName(pha_name);

                        // The row type follows the button tapped: 0 for Start Visit, and 1 for End
                        // Visit or any other value of time.
                        if (time.equalsIgnoreCase("timein")) {
                            locationEntity.setType(0);
                        } else {
                            locationEntity.setType(1);
                        }
                        // The row is stamped with the device clock at save time. That time is why
                        // the buttons require automatic date and time.
                        dbHelper.addAttendance(locationEntity, System.currentTimeMillis(), storeData.getUserid(), 0, "1", "0");
                    }

                // This message and the move to MainActivity follow the row written above.
                if (time.equalsIgnoreCase("timein")) {
                    ShowTakenAttendanceMessage("G.P Start Visit  Saved\nSuccessfully!");
                } else {
                    ShowTakenAttendanceMessage("G.P End Visit  Saved\nSuccessfully!");
                }
            }
        }

    }

    /**
     * Cancels the alarm set by startTackiing. Errors are printed and ignored.
     */
    private void stoptracking() {
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 9 and later get one exact alarm 1 second from now, which wakes the device even in
     * idle. Older versions get an inexact repeat every 15 × 60000 = 900000 ms (15 minutes).
     */
    private void startTackiing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, 1);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A start time of 0 is already past, so the first broadcast fires at once and then
            // repeats about every 15 minutes.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, 15 * 60000, pendingIntent);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, 0, 15 * 60000, pendingIntent);
        }

    }

    /**
     * Shows a non-cancelable confirmation. After 3000 ms it closes the dialog, opens MainActivity
     * and finishes this screen. Any exception ends the method silently.
     */
    private void ShowTakenAttendanceMessage(String mess) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("");
            builder.setMessage(mess);
            builder.setCancelable(false);
            AlertDialog closedialog=builder.create();
            closedialog.show();

            final Timer timer = new Timer();
            // TimerTask runs on the Timer's own thread, not the main thread. Cancelling the timer
            // inside run stops that thread after this single execution.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    closedialog.dismiss();

                    timer.cancel(); //this will cancel the timer of the system
                    Intent intent=new Intent(MarkAttendanceNew.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);


        } catch (Exception ec) {
        }

    }


    /**
     * Here we store the file url, the button pressed, the selection and the fix, as they will be
     * null after returning from camera app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The camera app can cause this activity to be destroyed. Everything onActivityResult
        // needs is stored: the photo path, the button, the three ids, the three names and the fix.
        super.onSaveInstanceState(outState);

        // A null path or null coordinates are stored as null and come back as null.
        outState.putString(KEY_IMAGE_STORAGE_PATH, pictureFilePath);
        outState.putStringArray("visit", new String[]{time, mandal_id, panchayati_id, phase_id, mandal_name, g_name, pha_name});
        outState.putSerializable("latitude", CurrentLatitude);
        outState.putSerializable("longitude", CurrentLongitude);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Brings back what onSaveInstanceState kept after recreation.
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        pictureFilePath = savedInstanceState.getString(KEY_IMAGE_STORAGE_PATH);
        // The array order must match onSaveInstanceState: time, the three ids, then the three
        // names.
        String[] visit = savedInstanceState.getStringArray("visit");
        time = visit[0];
        mandal_id = visit[1];
        panchayati_id = visit[2];
        phase_id = visit[3];
        mandal_name = visit[4];
        g_name = visit[5];
        pha_name = visit[6];
        // Restores the Double objects saved with putSerializable, so a null coordinate stays null
        // and the "Location not found yet" check still applies.
        CurrentLatitude = (Double) savedInstanceState.getSerializable("latitude");
        CurrentLongitude = (Double) savedInstanceState.getSerializable("longitude");
    }





    /**
     * Asks the server whether this employee's visit is open, and sets the controls from the
     * answer. The log_status argument does not change the request.
     */
    private void EmployeeData(final String log_status) {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // One queue is created on first use and reused, because onCreate can call this twice.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // The stored user token goes in the query string. Uri.encode escapes characters that would
        // otherwise break the URL.
        URLs = "https://attendance.example/api/isemployeetimein?token=" + Uri.encode(storeData.getUsertoken());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing flag or assignedFlag throws, which skips every branch below. The
                    // catch then only dismisses the dialog, leaving the controls as onCreate set
                    // them.
                    String flag = response.getString("flag");
                    String assignedFlag = response.getString("assignedFlag");


                    // Flag "2" ends the screen: the visit-closed dialog finishes the activity, and
                    // the return skips the attendance labels.
                    if (flag.equalsIgnoreCase("2")) {
                        checklay.setVisibility(View.GONE);
                        builder1 = new AlertDialog.Builder(MarkAttendanceNew.this);
                        builder1.setMessage("G.P End Visit  Saved\nSuccessfully!")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        finish();

                                    }
                                });
                        //Creating dialog box
                        AlertDialog alert = builder1.create();
                        //Setting the title manually
                        alert.setTitle(R.string.app_name);
                        alert.show();
                        return;

                    } else if (flag.equalsIgnoreCase("0")) {
                        // Flag "0" with an assignment: the server's ids and names replace the
                        // spinner choice, the spinner form is hidden and the labels are shown, and
                        // Start Visit passes its "-2" checks with these ids.
                        if (assignedFlag.equalsIgnoreCase("1")) {

                            timein_lay.setVisibility(View.GONE);
                            timeout_lay.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = response.getJSONObject("assigned");
                            mandal_id = jsonObject.getString("location_id");
                            phase_id = jsonObject.getString("phase_id");
                            panchayati_id = jsonObject.getString("grama_panchayat_id");

                            mal_name.setText(jsonObject.getString("location_name"));
                            gp_name.setText(jsonObject.getString("gp_name"));
                            phase_name.setText(jsonObject.getString("phase_name"));
                            mandal_name = jsonObject.getString("location_name");
                            g_name = jsonObject.getString("gp_name");
                            pha_name = jsonObject.getString("phase_name");

                            timeout.setVisibility(View.GONE);
                            timein.setVisibility(View.VISIBLE);

                        } else {
                            // Flag "0" without an assignment opens the spinner form, and the
                            // checklist for designations 11, 12 and 13.
                            timeout.setVisibility(View.GONE);
                            timein.setVisibility(View.VISIBLE);
                            timein_lay.setVisibility(View.VISIBLE);
                            emp_layout.setVisibility(View.VISIBLE);
                            timeout_lay.setVisibility(View.GONE);
                            if (storeData.getGp_designation().equalsIgnoreCase("11")|| storeData.getGp_designation().equalsIgnoreCase("12")|| storeData.getGp_designation().equalsIgnoreCase("13")) {
                                checklay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Flag "1" shows End Visit with the labels, and hides the spinners and
                    // checklist.
                    if (flag.equalsIgnoreCase("1")) {


                        timein.setVisibility(View.GONE);
                        timeout.setVisibility(View.VISIBLE);
                        timein_lay.setVisibility(View.GONE);
                        checklay.setVisibility(View.GONE);
                        timeout_lay.setVisibility(View.VISIBLE);
                        emp_layout.setVisibility(View.VISIBLE);

                    }
                    if (response.has("attendance")) {
                        JSONObject attendance = response.getJSONObject("attendance");
                        // org.json returns the text "null" for a JSON null. Such fields show a
                        // blank instead of the word.
                        if(!attendance.getString("location_name").equalsIgnoreCase("null")){
                            mal_name.setText(attendance.getString("location_name"));
                        }else {
                            mal_name.setText(" ");
                        }
                        if(!attendance.getString("gp_name").equalsIgnoreCase("null")) {
                            gp_name.setText(attendance.getString("gp_name"));
                        }else {
                            gp_name.setText(" ");
                        }
                        if(!attendance.getString("phase_name").equalsIgnoreCase("null")) {
                            phase_name.setText(attendance.getString("phase_name"));
                        }else {
                            phase_name.setText(" ");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        dialog.dismiss();
                    } catch (Exception e2) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a failed request, the local database decides between Start Visit and End
                // Visit, as the offline branch of onCreate does, and StoreData's time_in is set to
                // "0" or "1" to match.
                if (!dbHelper.LogAttendance(getApplicationContext())) {
                    timeout.setVisibility(View.GONE);
                    timein.setVisibility(View.VISIBLE);
                    timein_lay.setVisibility(View.VISIBLE);
                    emp_layout.setVisibility(View.VISIBLE);
                    timeout_lay.setVisibility(View.GONE);
                    storeData.setTime_in("0");
                    if (storeData.getGp_designation().equalsIgnoreCase("11")|| storeData.getGp_designation().equalsIgnoreCase("12")|| storeData.getGp_designation().equalsIgnoreCase("13")) {
                        checklay.setVisibility(View.VISIBLE);
                    }
                } else {
                    timein.setVisibility(View.GONE);
                    timeout.setVisibility(View.VISIBLE);
                    timein_lay.setVisibility(View.GONE);
                    checklay.setVisibility(View.GONE);
                    timeout_lay.setVisibility(View.VISIBLE);
                    emp_layout.setVisibility(View.VISIBLE);
                    storeData.setTime_in("1");

                }
                Log.e("Volley", "Error");
            }
        }) {
            // Both headers are sent on the GET. No body is attached, because the request object
            // passed to the constructor is null.
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Runs the same settings check through the GoogleApiClient SettingsApi with a 10 s interval
     * and a 5 s fastest interval. It only logs, apart from the resolution dialog, which reports to
     * REQUEST_CHECK_SETTINGS.
     */
    private void displayGpsLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Status codes other than the three listed fall through without any action or log.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("Gps test", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Gps test", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(MarkAttendanceNew.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("Gps test", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("Gps test", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
}
