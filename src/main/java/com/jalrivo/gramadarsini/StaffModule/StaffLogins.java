/*
 * Lets a supervisor choose an employee of their workplace, see whether the device is inside that
 * employee's geofence, and record a time-in or time-out with a camera photo. The employee list
 * comes from a Volley GET when the device is online, and each entry is also written to the local
 * DBHelper store. When offline, the list is read back from that store. Selecting a spinner entry
 * fills the detail views and sets the shared fields attendance, emp_id, type and dropdownPosition.
 * A tap on the attendance button launches the camera into a file, and onActivityResult hands that
 * file to PostEmployeeAttendance, which uploads it in the background and reloads the list at the
 * same spinner position; employees without a picked location instead get a prompt that posts the
 * StoreData coordinates as their location.
 */
package com.jalrivo.gramadarsini.StaffModule;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.StaffModel;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.StaffAttendanceEntity;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.UploadImage.StaffTimeIn;
import com.jalrivo.gramadarsini.VolleyMultipartRequest;
import com.jalrivo.gramadarsini.services.LocationMonitoringService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that is also its own GoogleApiClient connection listener and the callback for the
 * location-settings check, so Google Play services calls onConnected, onConnectionFailed and
 * onResult on this instance.
 */
public class StaffLogins extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    private static final String TAG = "StaffLogins";
    /**
     * Request code given to startResolutionForResult in onResult; onActivityResult has no case for
     * it, so the outcome of the settings dialog is not acted on here.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Reused by every reverse-geocoding call in this class; each call asks for at most one result.
     */
    List<Address> addresses;
    ProgressDialog progressDialog;
    Geocoder geocoder;
    /**
     * Written only by fetchStaffLocation after a successful reverse geocode.
     */
    private String fulladdress;
    /**
     * Last address line found by getAddressloc or onActivityResult; PostEmployeeAttendance sends
     * it as the location text. PickMyLocation declares a local of the same name, so it neither
     * reads nor changes this field.
     */
    private String address;
    ImageView emp_img;
    /**
     * Custom spinner dialog shown around the GetEmployees and PickMyLocation requests and
     * dismissed in both their success and error listeners.
     */
    Dialog dialog;
    ProgressDialog dialogp;
    private StoreData storeData;
    /**
     * Filled from the package info in PostEmployeeAttendance; fetchStaffLocation passes it on as
     * it stands, so it is null there until PostEmployeeAttendance has run once.
     */
    private String versionName1;
    LinearLayout details,pickloc;
    String packageName;
    /**
     * 0 when the button reads "Time In", 1 when it reads "Time Out"; set each time an employee's
     * details are shown.
     */
    private int type;
    /**
     * Spinner index of the last selected employee, passed back to GetEmployees or GetOfflineData
     * after an upload so the rebuilt spinner reselects the same person.
     */
    private  int dropdownPosition;
    private RequestQueue requestQueue;
    /**
     * Online list in spinner order, so a spinner position indexes straight into it.
     */
    private ArrayList<StaffModel> employees;
    private TextView designation,takeattendance,department, fenced_area,mobile_no,pickloction;
    private Spinner staffSpinner;
   /**
    * Distance in metres from the employee's fixed point to the stored device position, as text,
    * e.g. "150.4"; PostEmployeeAttendance sends it as the deviation.
    */
   String emp_fenced_area;
    private Toolbar toolbar;
    /**
     * Sample size handed to CameraUtils.optimizeBitmap in fetchStaffLocation.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * High-accuracy request with a 30 s interval and a 5 s fastest interval; in this class it is
     * only used to build the location-settings check in onConnected.
     */
    protected LocationRequest locationRequest;

    /**
     * Provides access to the Fused Location Provider API.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Whether LocationMonitoringService has already been started.
     */
    private boolean mAlreadyStartedService = false;
    /**
     * Request code for the camera intent; onActivityResult matches on it.
     */
    static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * Absolute path of the most recent photo file, set by getPictureFile before the camera starts
     * and read when the camera returns, because the camera result carries no path when
     * EXTRA_OUTPUT is set.
     */
    private String pictureFilePath;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Offline list in spinner order when the cache is used; fetchStaffLocation also overwrites it
     * with attendance rows.
     */
    private List<StaffAttendanceEntity> staffEntities;
    private DBHelper dbHelper;
    String imagePath = "";
    /**
     * Attendance flag of the selected employee as sent by the server. The starting value "123"
     * makes every capture path refuse with a toast, so no photo can be taken before an employee
     * has loaded. A flag of "2" also blocks capture, and any other value is parsed to an int and
     * passed to the upload.
     */
    private String attendance="123";
    /**
     * Float metres from Location.distanceTo, widened to double.
     */
    private double distance;
    /**
     * Id of the selected employee, replaced on every spinner selection and sent as the employee id
     * in PostEmployeeAttendance.
     */
    private String emp_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stafflogin);
        storeData = new StoreData(StaffLogins.this);
        dbHelper = new DBHelper(this);
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar backgrounds is what lets
        // setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        packageName = getApplicationContext().getPackageName();

        try {
            // Any failure here is only logged, and the default status bar colour stays.
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } catch (Exception e) {
            e.printStackTrace();

        }
        progressDialog = new ProgressDialog(StaffLogins.this);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        try {
            // Transparent window background so only the custom layout is visible. If this setup
            // throws, later show and dismiss calls are wrapped in their own try blocks, so the
            // failure does not spread.
            dialog = new Dialog(StaffLogins.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Build the GoogleApiClient and the LocationRequest.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect is asynchronous; the location-settings check runs later, in onConnected.
        mGoogleApiClient.connect();
        // Create the LocationRequest object
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000)    // 30 seconds, in milliseconds
                .setFastestInterval(5 * 1000); // 5 seconds, in milliseconds

        designation=(TextView)findViewById(R.id.designation);
        takeattendance=(TextView)findViewById(R.id.takeatt);
        department=(TextView)findViewById(R.id.department);
        mobile_no=(TextView)findViewById(R.id.mobile);
        emp_img=(ImageView)findViewById(R.id.emp_img);
        pickloc=(LinearLayout)findViewById(R.id.pickloc);
        pickloction=(TextView)findViewById(R.id.pickloction);
        staffSpinner=(Spinner)findViewById(R.id.staff_name);
        fenced_area=(TextView)findViewById(R.id.fenced_area);
        details=(LinearLayout)findViewById(R.id.details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("Manage Attendance");
        setSupportActionBar(toolbar);
        // The pick-location prompt stays hidden until a selected employee turns out to have no
        // picked location.
        pickloction.setVisibility(View.GONE);
        initToolbar();
        // LocationMonitoringService is started only if both location permissions are already
        // granted; this activity does not request them itself.
        if (checkPermissions()) startStep3();
        // Online loads the server list, which is also cached; offline rebuilds the spinner from
        // the cache. -1 means no position to restore.
        if (InternetConnection.checkConnection(StaffLogins.this)) {
            GetEmployees(-1);
        } else {
            GetOfflineData(-1);
        }
        // Same checks as takeattendance(View), in the same order: camera permission, camera
        // hardware, automatic time, then the attendance flag.
        takeattendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String AUTO_TIME_SETTING = null;
                if (CameraUtils.checkPermissions(getApplicationContext())) {
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        // Settings.Global.AUTO_TIME is "0" when automatic date and time is off.
                        // Capture is refused in that case because the attendance time sent later
                        // comes from the device clock.
                        AUTO_TIME_SETTING = Settings.System.getString(getContentResolver(), Settings.Global.AUTO_TIME);
                        if (AUTO_TIME_SETTING.contentEquals("0")) {
                            Toast.makeText(StaffLogins.this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();
                        }
                        else {
                            if(attendance.equalsIgnoreCase("123"))
                            {
                                Toast.makeText(StaffLogins.this,"Today's Attendance are taken for this employee \n",Toast.LENGTH_SHORT).show();
                            }
                            else  if(attendance.equalsIgnoreCase("2"))
                            {

                            }
                            else {
                                captureImage();

                            }
                        }
                    }
                } else {
                    // Without camera permission, Dexter asks for it; a grant leads straight to
                    // captureImage from the permission callback.
                    requestCameraPermission(MEDIA_TYPE_IMAGE);
                }


            }
        });

    }
    /**
     * Public and takes a View, the signature a layout onClick attribute needs; its logic matches
     * the click listener set in onCreate.
     */
    public void takeattendance(View view)
    {
        String AUTO_TIME_SETTING = null;
        if (CameraUtils.checkPermissions(getApplicationContext())) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                AUTO_TIME_SETTING = Settings.System.getString(getContentResolver(), Settings.Global.AUTO_TIME);
                if (AUTO_TIME_SETTING.contentEquals("0")) {
                    Toast.makeText(StaffLogins.this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();

                } else {
                   if(attendance.equalsIgnoreCase("123"))
                   {
                       Toast.makeText(StaffLogins.this,"Today's Attendance are taken for this employee \n",Toast.LENGTH_SHORT).show();
                   }
                   else  if(attendance.equalsIgnoreCase("2"))
                   {

                   }
                   else
                       {
                           captureImage();

                        }
                }
            }
        } else {
            requestCameraPermission(MEDIA_TYPE_IMAGE);
        }
    }
    /**
     * Rebuilds the spinner from the cached employees of the current user id; selpos restores a
     * selection, and -1 leaves the spinner's default.
     */
    private void GetOfflineData(final int selpos) {
        staffEntities = dbHelper.getStaffEmployees(storeData.getUserid());
        // With no cached rows the array is empty, the spinner shows nothing and no details are
        // filled.
        String[] arraySpinner=new String[staffEntities.size()];

        for(int i=0;i<staffEntities.size();i++)
        {
            arraySpinner[i]=staffEntities.get(i).getName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staffSpinner.setAdapter(adapter);
        // The selection is applied before the listener is attached; the spinner reports it to the
        // listener once it lays out, so the restored employee's details are shown.
        if (selpos != -1)
            staffSpinner.setSelection(selpos);
        staffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(
                    AdapterView<?> parentView, View v, final int position, long id) {
               // Clears the stored employee id first. UpdateEmpOfflineDetails sets it again, so if
               // that call throws, the stored id stays empty.
               storeData.setStaff_emp_id("");
               // The cached row's id goes into the emp_id field, while UpdateEmpOfflineDetails
               // stores the row's emp id in StoreData.
               emp_id= staffEntities.get(position).getId();
                try {
                    pickloction.setVisibility(View.GONE);
                    pickloc.setVisibility(View.VISIBLE);
                    dropdownPosition=position;
                    // Exceptions, such as a number-format failure inside refreshLocation, are
                    // swallowed, leaving the detail views only partly updated.
                    UpdateEmpOfflineDetails(staffEntities.get(position),position);
                }
                catch (Exception e)
                {
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }
    /**
     * Picked location "1" shows the employee's details and a time label drawn from the local
     * attendance records. Any other value hides the fence status and shows only the pick-location
     * prompt.
     */
    private void UpdateEmpOfflineDetails(final StaffAttendanceEntity staffModel, final int drop_position) {
        storeData.setStaff_emp_id(staffModel.getEmp_id());
        takeattendance.setVisibility(View.VISIBLE);
        if(staffModel.getPicked_location().equalsIgnoreCase("1")) {
            // A full record for today in the local store hides the button, so no second capture is
            // possible for this employee offline.
            if (dbHelper.isStaffEmpTodaysLogged(getApplicationContext(), staffModel.getEmp_id())) {
                Toast.makeText(StaffLogins.this, "Attendance already marked for today!", Toast.LENGTH_SHORT).show();
                takeattendance.setVisibility(View.GONE);

            } else {
                // When the store reports a time-in for today, the label becomes "Time In" with
                // type 0; otherwise it becomes "Time Out" with type 1.
                if (dbHelper.isStaffTodaysTimeIn(getApplicationContext(), staffModel.getEmp_id())) {
                    takeattendance.setText("Time In");
                    type = 0;
                } else {
                    takeattendance.setText("Time Out");
                    type = 1;
                }
                fenced_area.setVisibility(View.VISIBLE);
                designation.setText(staffModel.getDesignation());
                attendance=staffModel.getUser_att_details_flag();
                mobile_no.setText(staffModel.getMobile_no());
                department.setText(staffModel.getDepartment());
                // The cached coordinates are doubles turned into text here and parsed back inside
                // refreshLocation; the fence value is parsed as the radius in metres.
                refreshLocation(String.valueOf(staffModel.getLatitude()), String.valueOf(staffModel.getLongitude()), Double.valueOf(staffModel.getEmp_fenced()));
                if (!staffModel.getProfile_image().equalsIgnoreCase(null))
                    Picasso.with(this).load("https://attendance.example/public/storage/profile_images/" + staffModel.getProfile_image()).into(emp_img);
            }
        }
        else
        {
            fenced_area.setVisibility(View.GONE);
            pickloction.setVisibility(View.VISIBLE);
            pickloc.setVisibility(View.GONE);
            // The listener is replaced on every selection, so a click always posts for the
            // employee shown most recently; offline clicks do nothing.
            pickloction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (InternetConnection.checkConnection(StaffLogins.this)) {
                        PickMyLocation(staffModel.getId(),drop_position);
                    }
                }
            });
        }

    }

    /**
     * Fetches the workplace employees with the user token in the query string, caches each one,
     * and rebuilds the spinner; selpos reselects a position after a save or upload.
     */
    private void GetEmployees(final int selpos) {
        try {

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // One queue is created lazily and reused by every later reload from this activity.
        if (requestQueue == null) requestQueue= Volley.newRequestQueue(this);
        final String url="https://attendance.example/api/employeesOfWorkingPlace?token="+storeData.getUsertoken();
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                // The details are made visible before parsing, so they show even if parsing fails
                // part-way.
                details.setVisibility(View.VISIBLE);
                try {
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    // Each field is read with getString, which throws when a key is missing.
                    // Parsing then stops at that entry, and the spinner is not rebuilt, although
                    // earlier entries were already added and cached.
                    JSONArray jsonArray=response.getJSONArray("employees");
                    employees=new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        StaffModel staffModel=new StaffModel();
                        staffModel.setId(jsonObject.getString("id"));
                        staffModel.setFirst_name(jsonObject.getString("first_name"));
                        staffModel.setLast_name(jsonObject.getString("last_name"));
                        staffModel.setName(jsonObject.getString("name"));
                        staffModel.setEmail(jsonObject.getString("email"));
                        staffModel.setMobile_no(jsonObject.getString("mobile_no"));
                        staffModel.setDesignation(jsonObject.getString("designation"));
                        staffModel.setDepartment(jsonObject.getString("department"));
                        staffModel.setShift(jsonObject.getString("shift"));
                        staffModel.setLatitude(jsonObject.getString("latitude"));
                        staffModel.setLongitude(jsonObject.getString("longitude"));
                        staffModel.setProfile_image(jsonObject.getString("profile_image"));
                        staffModel.setStatus(jsonObject.getString("status"));
                        staffModel.setGeo_fencing_area(jsonObject.getString("geo_fencing_area"));
                        staffModel.setEmployee_code(jsonObject.getString("employee_code"));
                        staffModel.setName_of_the_office(jsonObject.getString("name_of_the_office"));
                        staffModel.setPresent_working_place(jsonObject.getString("present_working_place"));
                        staffModel.setLocation_id(jsonObject.getString("location_id"));
                        staffModel.setUser_att_details_flag(jsonObject.getString("user_att_details_flag"));
                        staffModel.setPickloc(jsonObject.getString("picked_location"));
                        employees.add(staffModel);
                        StaffAttendanceEntity staffEntity=new StaffAttendanceEntity();
                        staffEntity.setId(staffModel.getId());
                        staffEntity.setName(staffModel.getName());
                        staffEntity.setMobile_no(staffModel.getMobile_no());
                        staffEntity.setDesignation(staffModel.getDesignation());
                        staffEntity.setDepartment(staffModel.getDepartment());
                        // optDouble yields NaN for a missing or non-numeric value, so the cache
                        // stores NaN instead of failing.
                        staffEntity.setLatitude(jsonObject.optDouble("latitude"));
                        staffEntity.setLongitude(jsonObject.optDouble("longitude"));
                        // The cached address is filled with the office name, not a geocoded
                        // address.
                        staffEntity.setFulladdress(jsonObject.getString("name_of_the_office"));
                        staffEntity.setImagepath(staffModel.getProfile_image());
                        staffEntity.setEmp_fenced(staffModel.getGeo_fencing_area());
                        staffEntity.setUser_att_details_flag(staffModel.getUser_att_details_flag());
                        staffEntity.setPicked_location(staffModel.getPickloc());
                        // Stored under the current user id so GetOfflineData can rebuild this same
                        // list without a connection.
                        dbHelper.AddStaffEmployees(staffEntity,storeData.getUserid());
                    }
                    // An empty list hides the details and shows a toast; an empty adapter is still
                    // set below.
                    if(employees.size()==0)
                    {
                        Toast.makeText(StaffLogins.this,"No Employees Found",Toast.LENGTH_SHORT).show();
                        details.setVisibility(View.GONE);
                    }
                    int arrlen=employees.size();
                    String[] arraySpinner=new String[arrlen];

                    for(int i=0;i<arrlen;i++)
                    {
                        arraySpinner[i]=employees.get(i).getName();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(StaffLogins.this,
                            android.R.layout.simple_spinner_item, arraySpinner);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    staffSpinner.setAdapter(adapter);
                    // Restores the employee that was shown before a location save or an upload.
                    if (selpos != -1)
                        staffSpinner.setSelection(selpos);
                    staffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(
                                AdapterView<?> parentView, View v, final int position, long id) {
                            storeData.setStaff_emp_id("");
                           // Server id of the chosen employee, later sent as the employee id of
                           // the attendance upload.
                           emp_id= employees.get(position).getId();
                            try {
                                pickloction.setVisibility(View.GONE);
                                pickloc.setVisibility(View.VISIBLE);
                                dropdownPosition=position;
                                // Exceptions from parsing the coordinates or the fence value are
                                // swallowed here.
                                UpdateEmpDetails(employees.get(position),position);
                            }
                            catch (Exception e)
                            {
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Only a log line is written on failure; the spinner keeps its previous contents
                // and the 505 case does nothing.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 505:
                            break;
                    }
                }
                Log.e("Volley", "Error");
            }
        }) {

            // The token travels in the URL; these headers only declare JSON and mark the call as
            // an XMLHttpRequest.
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
     * Online counterpart of UpdateEmpOfflineDetails, with the button state driven by the server
     * flag instead of the local records.
     */
    private void UpdateEmpDetails(final StaffModel staffModel, final int drop_position) {
        takeattendance.setVisibility(View.VISIBLE);
        storeData.setStaff_emp_id(staffModel.getId());
        if(staffModel.getPickloc().equalsIgnoreCase("1")) {
            // A full local record for today hides the button whatever the server flag says.
            if (dbHelper.isStaffEmpTodaysLogged(getApplicationContext(), staffModel.getId())) {
                Toast.makeText(StaffLogins.this, "Attendance already marked for today!", Toast.LENGTH_SHORT).show();
                takeattendance.setVisibility(View.GONE);
            } else {
                if (dbHelper.isStaffTodaysTimeIn(getApplicationContext(), staffModel.getId())) {

                } else {

                }
                fenced_area.setVisibility(View.VISIBLE);
                designation.setText(staffModel.getDesignation());
                attendance = staffModel.getUser_att_details_flag();
                mobile_no.setText(staffModel.getMobile_no());
                department.setText(staffModel.getDepartment());
                // "2" hides the button, "1" gives "Time Out" with type 1, and "0" gives "Time In"
                // with type 0. Any other value leaves the label and type from the previously shown
                // employee.
                if (staffModel.getUser_att_details_flag().equalsIgnoreCase("2")) {
                    Toast.makeText(StaffLogins.this, "Already Attendance Taken", Toast.LENGTH_SHORT).show();
                    takeattendance.setVisibility(View.GONE);
                } else if (staffModel.getUser_att_details_flag().equalsIgnoreCase("1")) {
                    takeattendance.setVisibility(View.VISIBLE);
                    takeattendance.setText("Time Out");
                    type = 1;

                } else if (staffModel.getUser_att_details_flag().equalsIgnoreCase("0")) {
                    takeattendance.setVisibility(View.VISIBLE);
                    takeattendance.setText("Time In");
                    type = 0;
                }
                // The coordinate strings are parsed in refreshLocation; a non-numeric fence value
                // throws here, and the selection listener swallows the exception.
                refreshLocation(staffModel.getLatitude(), staffModel.getLongitude(), Double.valueOf(staffModel.getGeo_fencing_area()));
                if (!staffModel.getProfile_image().equalsIgnoreCase(null))
                    Picasso.with(this).load("https://attendance.example/public/storage/profile_images/" + staffModel.getProfile_image()).into(emp_img);

            }
        }
        else
        {
            fenced_area.setVisibility(View.GONE);
            pickloction.setVisibility(View.VISIBLE);
            pickloc.setVisibility(View.GONE);
            // Unlike the offline path, there is no connectivity check; a failed post ends in the
            // "Saved Failed!" toast.
            pickloction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        PickMyLocation(staffModel.getId(),drop_position);
                }
            });
        }

    }

    /**
     * Saves the coordinates held in StoreData as the employee's fixed location, then reloads the
     * list at the same position so the server's updated picked-location flag brings up the details
     * view.
     */
    private void PickMyLocation(String emp_id,int position) {
        String address="";
        String latitude=storeData.getLatitude();
        String longitude=storeData.getLongitude();
        // StoreData must return non-null strings here; an empty latitude or longitude means no
        // position has been stored yet, so nothing is sent.
        if (latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase("")) {
            Toast.makeText(StaffLogins.this, "Please wait, fetching your location", Toast.LENGTH_SHORT).show();
            return;
        }

        Double lat = Double.valueOf(latitude);
        Double lng = Double.valueOf(longitude);
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);

            // With no geocoder result, the exception is caught and the local address stays "",
            // which is what gets sent.
            address = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject=new JSONObject();
        try {
            // Marks the request as made by a supervisor on behalf of the employee named in the
            // next field.
            jsonObject.put("is_supervisor",1);
            jsonObject.put("dropdown_employee_id",emp_id);
            jsonObject.put("latitude",storeData.getLatitude());
            jsonObject.put("longitude",storeData.getLongitude());
            jsonObject.put("geolocation",address);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url="https://attendance.example/api/storePickedLocationV1?token="+storeData.getUsertoken();
        try {

            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any successful JSON response counts as saved; its content is not inspected.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {

                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                    Toast.makeText(StaffLogins.this,"Saved Successfully!",Toast.LENGTH_LONG).show();
                    GetEmployees(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {

                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(StaffLogins.this,"Saved Failed!",Toast.LENGTH_SHORT).show();
            }
        }) {

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }


        };
        // Uses a fresh request queue for each save, not the shared requestQueue.
        Volley.newRequestQueue(this).add(jsonObjectRequest);

    }

    /**
     * Compares the employee's fixed point with the stored device position. With a 100 m fence, a
     * distance of 150.4 m shows "Outside" on red, 80 m shows "Inside", and exactly 100 m also
     * counts as inside because the test is strictly greater-than.
     */
    private void refreshLocation(String latitude, String longitude, Double geo_fencing_area) {

        Location locationA = new Location("locationA");

        locationA.setLatitude(Double.parseDouble(latitude));
        locationA.setLongitude(Double.parseDouble(longitude));

        // Both Location objects only carry coordinates for distanceTo; the provider name plays no
        // part in the result.
        Location locationB = new Location("locationA");

        locationB.setLatitude(Double.parseDouble(storeData.getLatitude()));
        locationB.setLongitude(Double.parseDouble(storeData.getLongitude()));
         distance = locationA.distanceTo(locationB);
        // Kept as text so PostEmployeeAttendance can send it as the deviation.
        emp_fenced_area= String.valueOf(distance);
        if(distance>geo_fencing_area) {
            fenced_area.setText("Outside fenced area");
            fenced_area.setBackgroundColor(Color.RED);
        }
        else {
            fenced_area.setText(" Inside fenced area ");
            fenced_area.setBackgroundColor(getResources().getColor(R.color.subtitle_layout));
        }
        String currentLatitude = storeData.getLatitude();
        String currentLongitude = storeData.getLongitude();
        Double lat = Double.valueOf(currentLatitude);
        Double lng = Double.valueOf(currentLongitude);


        // Geocodes the device position now, so the address field is ready before a photo is taken.
        getAddressloc(lat,lng);
    }
    /**
     * Only looks up an address when online. A failed lookup or an empty result keeps the previous
     * value of address.
     */
    public void getAddressloc(Double lat, Double lng) {
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            if (InternetConnection.checkConnection(this)) {
                addresses = geocoder.getFromLocation(lat, lng, 1);

                address = addresses.get(0).getAddressLine(0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Runs only when some app can handle the capture intent. The empty file is created first, and
     * the camera writes the full-size photo into it, so the result intent's data is not needed.
     */
    private void captureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File pictureFile = null;
            try {
                pictureFile = getPictureFile();
            } catch (IOException e) {
                Toast.makeText(this,
                        "Photo file can't be created, please try again",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // A content URI is required because handing a file URI to another app throws on
            // Android 7 and later. The authority must match the FileProvider declared for this
            // package.
            Uri photoURI = FileProvider.getUriForFile(this,
                    packageName + ".fileprovider",
                    pictureFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_PICTURE_CAPTURE);

        }
    }

    /**
     * Creates an empty JPEG in the app's external Pictures directory, named "staff", then the user
     * id, then a local timestamp. createTempFile appends random digits, so two captures within the
     * same second still get distinct files.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "staff" + storeData.getUserid() + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        // Saved because the camera result does not report where the image was written.
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the photo request is handled; other codes, including the location-settings code,
        // fall through the switch.
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {

            // The camera has returned after capturing the attendance photo.
            case REQUEST_PICTURE_CAPTURE:
                if ((resultCode == RESULT_OK)) {
                    try {
                        // This passes when either coordinate is non-null; the emptiness test
                        // further down requires both to be non-empty.
                        if ((storeData.getLongitude() != null) || (storeData.getLatitude() != null))
                        {
                            // When online, the address is refreshed from the stored position
                            // before the upload reads it; any failure keeps the previous address.
                            if (InternetConnection.checkConnection(StaffLogins.this)) {
                                try {
                                    geocoder = new Geocoder(this, Locale.getDefault());
                                    try {
                                        addresses = geocoder.getFromLocation(Double.valueOf(storeData.getLatitude()), Double.valueOf(storeData.getLongitude()), 1);

                                        address = addresses.get(0).getAddressLine(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Without both coordinates, the photo is neither uploaded nor removed.
                            if((!storeData.getLatitude().equalsIgnoreCase(""))  && (!storeData.getLongitude().equalsIgnoreCase("") ))
                            {
                                String latitude=storeData.getLatitude();
                                String longitude=storeData.getLongitude();
                                // A malformed stored coordinate throws here, and the outer catch
                                // drops the capture before any upload.
                                Double latti=Double.valueOf(latitude);
                                Double longi=Double.valueOf(longitude);
                                if (InternetConnection.checkConnection(StaffLogins.this)) {
                                    PostEmployeeAttendance(pictureFilePath);
                                }
                                else {
                                    GetOfflineData(dropdownPosition);
                                }
                            }


                        }
                    }
                    catch (Exception e)
                    {

                    }

                }


                break;

        }
    }
    /**
     * Uploads attendance rows held in the local store under the key "675". Rows whose address is
     * "offline" are first geocoded, and they are skipped when that fails or yields an empty line;
     * all other rows are uploaded as stored.
     */
    private void fetchStaffLocation() {

        try
        {
            staffEntities = dbHelper.getStaffAttendance(this, "675");
            if(staffEntities.size()==0)
            {
                return;
            }
            staffEntities = dbHelper.getStaffAttendance(this, "675");
            for(StaffAttendanceEntity staff: staffEntities)
            {
                LatLng loci = new LatLng(staff.getLatitude(), staff.getLongitude());
                Log.v("-----------","fetchLocation");
                // The literal "offline" marks a row recorded without a geocoded address.
                if(staff.getFulladdress().equalsIgnoreCase("offline"))
                {
                    Double latti=staff.getLatitude();
                    Double longi=staff.getLongitude();
                    geocoder = new Geocoder(this, Locale.getDefault());
                    try {
                        addresses = geocoder.getFromLocation(latti, longi, 1);
                        fulladdress = addresses.get(0).getAddressLine(0);
                        if (!fulladdress.equalsIgnoreCase("")) {
                            storeData.setFulladdress(fulladdress);
                            staff.setFulladdress(fulladdress);
                            // The image is processed with sample size 8 before the upload reads it
                            // from the same path.
                            CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, staff.getImagepath());
                            uploadStaffAttendance(staff,staff.getImagepath(), versionName1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {
                        uploadStaffAttendance(staff,staff.getImagepath(), versionName1);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }
        catch (Exception e)
        {
        }
    }
    /**
     * The entity's type picks the endpoint: 0 goes to the time-in call, any other value to
     * time-out. Success deletes the local image; a 505 response shows the server's msg field, and
     * any other failure is silent.
     */
    private void uploadStaffAttendance(final StaffAttendanceEntity staff, final String imagepath, final String versionName1) {
        // This local type shadows the type field, so the upload follows the stored row, not the
        // employee currently shown.
        String type = (staff.getType() == 0) ? "timeinV3" : "timeoutV3";
        String url = "https://attendance.example/api/" + type + "?token=" + storeData.getUsertoken();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {

                            File file = new File(imagepath);
                            if (file.exists()) {
                                file.delete();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 505:
                                    String json = null;

                                    json = new String(networkResponse.data);
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(json);
                                        Toast.makeText(StaffLogins.this, obj.optString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (Exception je) {
                                        je.printStackTrace();
                                        Toast.makeText(StaffLogins.this, "Please try again later!", Toast.LENGTH_LONG).show();
                                    }

                                    break;
                            }
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                String address = storeData.getFulladdress();

                /**
                 * Passing Parameter into time in
                 */

                if (staff.getType() == 0) {
                    params.put("time_in_latitude", String.valueOf(staff.getLatitude()));
                    params.put("time_in_longitude", String.valueOf(staff.getLongitude()));
                    params.put("time_in_location", staff.getFulladdress());
                    params.put("time_in_deviation", staff.getEmp_fenced());
                    params.put("time_in", staff.getCurent_time());
                    params.put("version", versionName1);
                    params.put("is_supervisor", "1");
                    params.put("dropdown_employee_id",staff.getEmp_id());

                } else {
                    params.put("time_out_latitude", String.valueOf(staff.getLatitude()));
                    params.put("time_out_longitude", String.valueOf(staff.getLongitude()));
                    params.put("time_out_location", staff.getFulladdress());
                    params.put("time_out_deviation", staff.getEmp_fenced());
                    params.put("time_out", staff.getCurent_time());
                    params.put("version", versionName1);
                    params.put("is_supervisor", "1");
                    params.put("dropdown_employee_id",staff.getEmp_id());
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                Bitmap bitmap = null;
                try {
                    bitmap = reSize(imagepath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 70 after scaling to 360 px wide keeps the upload small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] multimedia = baos.toByteArray();
                    String imageName = "";
                    String DATEFORMAT = "yyyy-MM-dd-HH-mm-ss";
                    if (multimedia != null) {

                        // The file name is the employee id, an underscore, a GMT timestamp with
                        // dashes between every part, and ".jpg".
                        SimpleDateFormat s = new SimpleDateFormat(DATEFORMAT);
                        s.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String format = "" + s.format(new Date());
                        imageName = staff.getEmp_id() + "_" + format + ".jpg";
                        if (staff.getType() == 0) {
                            params.put("time_in_image", new DataPart(imageName, multimedia, "image/jpeg"));
                        } else {
                            params.put("time_out_image", new DataPart(imageName, multimedia, "image/jpeg"));
                        }
                    }


                } catch (Exception e) {
                }

                return params;
            }
        };

        // 5000 ms initial timeout with Volley's default retry count and backoff multiplier, which
        // gives one retry with its timeout grown to 10000 ms.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        Volley.newRequestQueue(getApplicationContext()).add(multipartRequest);

    }
    /**
     * Uploads the photo at mHomePath with the shared fields: stored coordinates, address, parsed
     * attendance flag, distance text, capture time, version, supervisor marker "1" and emp_id. The
     * list is then reloaded at the same position, whatever the upload's outcome.
     */
    private void PostEmployeeAttendance(final String mHomePath) {

        try {
            // On failure the previous value, or null on first use, is sent as the version.
            versionName1 = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat s = new SimpleDateFormat(DATEFORMAT);
        s.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Taken on the main thread before the background work, in GMT as "yyyy-MM-dd HH:mm:ss".
        final String currentDateandTime = "" + s.format(new Date());
        // onActivityResult has already checked the connection, so this snackbar only appears if
        // the connection drops in between.
        if (InternetConnection.checkConnection(StaffLogins.this)) {
            new AsyncTask<Void, Integer, Boolean>() {
                ProgressDialog pDialog;
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    pDialog = new ProgressDialog(StaffLogins.this);
                    pDialog.setMessage(getString(R.string.string_title_upload_progressbar_));
                    pDialog.show();
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    try {
                        // Integer.parseInt turns the flag "0" or "1" into the status number; a
                        // non-numeric flag throws and is only logged.
                        StaffTimeIn.uploadImage(mHomePath, StaffLogins.this, storeData.getLatitude(), storeData.getLongitude(), address, Integer.parseInt(attendance), emp_fenced_area, currentDateandTime, versionName1,"1",emp_id);
                    } catch (Exception e) {
                        Log.i("TAG", "Error : " + e.getLocalizedMessage());
                    }
                    // Always false and not read in onPostExecute, so success and failure end the
                    // same way.
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    pDialog.dismiss();
                    // The reload brings back the server's new flag, which changes the button label
                    // for the same employee.
                    GetEmployees(dropdownPosition);
                }
            }.execute();
        } else {
            Snackbar.make(findViewById(R.id.ho), R.string.string_internet_connection_warning, Snackbar.LENGTH_INDEFINITE).show();
        }

    }
    /**
     * Parameter-driven upload: timestatus 0 uses the time-in endpoint and field names, and any
     * other value, e.g. 1, uses the time_out_ fields and the time_out_image part. Success shows a
     * toast, deletes the source image and reloads the list.
     */
    private void uploadmultipart(final String sourceImageFile,
                                 final String latit, final String longi, final String address,
                                 final int timestatus, final String deviation, final String in_out_time, final String version,final String sup_id,final String emp_id) {
        String type = (timestatus == 0) ? "timeinV3" : "timeoutV3";
        String url = "https://attendance.example/api/" + type + "?token=" + storeData.getUsertoken();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {

                            Toast.makeText(StaffLogins.this, "Attendance Taken Successfully", Toast.LENGTH_SHORT).show();
                            File file = new File(sourceImageFile);
                            if (file.exists()) {
                                file.delete();
                            }
                            // Reselects the same employee so the refreshed flag updates the
                            // button.
                            GetEmployees(dropdownPosition);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 505:
                                    String json = null;

                                    // A 505 body is parsed as JSON and its msg field is shown; if
                                    // the body is not JSON, a generic retry toast is shown
                                    // instead.
                                    json = new String(networkResponse.data);
                                    JSONObject obj = null;
                                    try {
                                        obj = new JSONObject(json);
                                        Toast.makeText(StaffLogins.this, obj.optString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (Exception je) {
                                        je.printStackTrace();
                                        Toast.makeText(StaffLogins.this, "Please try again later!", Toast.LENGTH_LONG).show();
                                    }

                                    break;
                            }
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                storeData.getFulladdress();

                /**
                 * Passing Parameter into time in
                 */

                if (type.equalsIgnoreCase("timeinV3")) {
                    params.put("time_in_latitude", latit);
                    params.put("time_in_longitude", longi);
                    params.put("time_in_location", address);
                    params.put("time_in_deviation", deviation);
                    params.put("time_in", in_out_time);
                    params.put("version", version);
                    params.put("is_supervisor", sup_id);
                    params.put("dropdown_employee_id", emp_id);

                } else {
                    params.put("time_out_latitude", latit);
                    params.put("time_out_longitude", longi);
                    params.put("time_out_location", address);
                    params.put("time_out_deviation", deviation);
                    params.put("time_out", in_out_time);
                    params.put("version", version);
                    params.put("is_supervisor", sup_id);
                    params.put("dropdown_employee_id", emp_id);
                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                Bitmap bitmap = null;
                try {

                    bitmap = reSize(sourceImageFile);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] multimedia = baos.toByteArray();
                    String imageName = "";
                    // GMT timestamp without separators, unlike the dashed format in
                    // uploadStaffAttendance.
                    String DATEFORMAT = "yyyyMMddHHmmss";
                    if (multimedia != null) {

                        SimpleDateFormat s = new SimpleDateFormat(DATEFORMAT);
                        s.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String format = "" + s.format(new Date());
                        imageName = emp_id + "_" + format + ".jpg";

                        if (type.equalsIgnoreCase("timeinV3")) {
                            params.put("time_in_image", new DataPart(imageName, multimedia, "image/jpeg"));
                        } else {
                            params.put("time_out_image", new DataPart(imageName, multimedia, "image/jpeg"));
                        }

                    }


                } catch (Exception e) {
                }

                return params;
            }
        };

        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        Volley.newRequestQueue(getApplicationContext()).add(multipartRequest);

    }

    /**
     * Decodes the full image, then scales it to 360 px wide with the height kept in proportion. A
     * 4000×3000 photo gives a scale of 0.09 and a height of 270, and a 240×320 image is enlarged
     * by 1.5 to 360×480. The full-size bitmap is recycled once the scaled copy exists.
     */
    private Bitmap reSize(String imageuri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = null;
        options = new BitmapFactory.Options();
        bitmap = BitmapFactory.decodeFile(imageuri, options);


        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        int newWidth = 360;
        double scale = (newWidth / (double) bitmap.getWidth());
        int newHeight = (int) (bitmap.getHeight() * scale);

        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return scaled;
    }
    private void requestCameraPermission(final int type) {
        // Asks for camera and external-storage write together; capture only proceeds when both are
        // granted.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            // capture picture
                            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                // Only the starting "123" flag blocks capture here; the
                                // automatic-time check of the button path is not repeated.
                                if(attendance.equalsIgnoreCase("123"))
                                {
                                }
                                else {
                                    captureImage();
                                }
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showPermissionsAlert();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                    }


                }).check();
    }
    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showPermissionsAlert() {
        new AlertDialog.Builder(this)
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button hands off to CameraUtils.openSettings; the negative
                        // button only closes the dialog.
                        CameraUtils.openSettings(StaffLogins.this);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
    /**
     * Return the current state of the permissions needed.
     */
    private boolean checkPermissions() {
        // Both fine and coarse location must be granted for this to return true.
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionState1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED && permissionState1 == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Starts LocationMonitoringService at most once per activity instance, and only when StoreData
     * has a non-null full address; a recreated activity starts with the flag false again.
     */
    private void startStep3() {
        if (!mAlreadyStartedService && storeData.getFulladdress() != null) {
            Intent intent = new Intent(this, LocationMonitoringService.class);
            startService(intent);
            mAlreadyStartedService = true;
        }
    }
    /**
     * Shows an indefinite {@link Snackbar} with an action.
     *
     * @param mainTextStringId The Snackbar text resource.
     * @param actionStringId   The action text resource.
     * @param listener         The action click listener.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content),
                getString(mainTextStringId),
                Snackbar.LENGTH_INDEFINITE).setAction(getString(actionStringId), listener).show();
    }
    /**
     * Hides the details and shows a red long snackbar on the layout with id ho.
     */
    private void nointernet() {
        details.setVisibility(View.GONE);
        Snackbar snackbar = Snackbar
                .make((RelativeLayout) findViewById(R.id.ho), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();

    }
    public void initToolbar() {

        setSupportActionBar(toolbar);

        // Enabling the up button must come before getNavigationIcon, which returns the arrow
        // tinted below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);

        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen instead of navigating to a parent.
                finish();
            }
        });

    }

    /**
     * Runs once the client connects and checks whether the device's location settings meet
     * locationRequest; the answer arrives in onResult.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Construct the LocationSettingsRequest object
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Shows the enable-location dialog without a "never" option.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        // Success and an unavailable settings change both do nothing. A resolvable failure
        // launches the system dialog, whose result comes back to onActivityResult under code 100.
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(
                            StaffLogins.this,
                            REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied and cannot be fixed from here.
                break;
        }
    }
}
