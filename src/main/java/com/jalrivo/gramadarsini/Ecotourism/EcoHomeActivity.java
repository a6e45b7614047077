/*
 * A Fragment that shows a home menu of five tiles opening the ecotourism screens, and that pushes
 * locally stored data to a server whenever it is created or resumed with a connection. On creation
 * it starts two background services with the user token. On resume it posts a pending
 * offline-picked office location, then uploads each queued attendance record as a multipart POST
 * with a resized photo; a success response deletes the database row and the photo file. All
 * requests share one lazily created Volley queue, and the geocoder and address fields are
 * overwritten by every lookup. A camera path gets permission through Dexter, captures a photo into
 * an app file and uploads it as the profile picture. onCreateView must run before the other
 * callbacks because it assigns packageName, storeData, dbHelper and builder.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.squareup.picasso.Target;
import com.jalrivo.gramadarsini.Attendance.MarkAttendanceNew;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.ClientTypesEntity;
import com.jalrivo.gramadarsini.DataBase.ClientsEntity;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.LocationEntity;
import com.jalrivo.gramadarsini.DataBase.TrackEntity;
import com.jalrivo.gramadarsini.DataBase.VisitedEntity;
import com.jalrivo.gramadarsini.ImgPdf.FileUtils;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.LoginActivity;
import com.jalrivo.gramadarsini.MainActivity;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.SaveInstitutionTypes;
import com.jalrivo.gramadarsini.VolleyMultipartRequest;
import com.jalrivo.gramadarsini.services.VisitedLocationsIntentServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class EcoHomeActivity extends Fragment {
    LinearLayout rootlayout;
     Dialog dialog;
    AlertDialog.Builder builder;
    private Geocoder geocoder;
    private String fulladdress;
    private List<Address> addresses;
    private List<ClientTypesEntity> clientTypesEntities;
    StoreData storeData;
    private List<TrackEntity> trackEntities;
    private List<VisitedEntity> visitedEntities;
    private List<ClientsEntity> clientsEntities;
    DBHelper dbHelper;
    private List<LocationEntity> locationEntities;
    private String pdfpath;
    ProgressDialog dialogp;
    private String versionName1;
    String packageName;
    ImageView imageView;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Passed to CameraUtils.optimizeBitmap for every queued attendance photo.
     */
    public static final int BITMAP_SAMPLE_SIZE = 8;
    /**
     * Shared path: getPictureFile and the Picasso target write it, while onActivityResult and the
     * profile upload success handler read it, so the latest writer wins.
     */
    String pictureFilePath;
    /**
     * Must match the check in onActivityResult, which reacts only to this request code.
     */
    static final int REQUEST_PICTURE_CAPTURE = 1;
    private FileUtils mFileUtils;
    /**
     * Counts successful uploadmultipart responses in this fragment instance and is appended to the
     * uploaded image name.
     */
    int imgcount = 0;
    String profileimg_name;
    /**
     * Handed to startResolutionForResult with the host activity, so the settings result goes to
     * that activity; this fragment's onActivityResult checks only REQUEST_PICTURE_CAPTURE.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Created on first use from the application context by whichever request runs first, then
     * reused by every later request from this fragment.
     */
    private RequestQueue requestQueue;

    /**
     * Inflates the menu, wires the tiles and prepares the helpers the later lifecycle callbacks
     * rely on; it ends by starting the background sync services when a connection exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LinearLayout rootview= (LinearLayout) inflater.inflate(R.layout.home_eco, container, false);

        RelativeLayout tourism=(RelativeLayout)rootview.findViewById(R.id.tourism);
        RelativeLayout officer=(RelativeLayout)rootview.findViewById(R.id.officer);
        RelativeLayout where=(RelativeLayout)rootview.findViewById(R.id.where);
        RelativeLayout activities=(RelativeLayout)rootview.findViewById(R.id.activities);
        RelativeLayout feedback=(RelativeLayout)rootview.findViewById(R.id.feedback);
         // The layout with id internet is the anchor for the no-connection Snackbar shown by
         // nointernet.
         rootlayout=(LinearLayout)rootview.findViewById(R.id.internet);
         // Kept for the FileProvider authority in CaptureImagePopup and for the title colour
         // choice in onViewCreated.
         packageName = getActivity().getPackageName();
        mFileUtils = new FileUtils(getActivity());
        // storeData and dbHelper are read by onResume, sendpickedloc and the upload callbacks, so
        // they must be set here, before any of those run.
        storeData=new StoreData(getActivity());
        dbHelper = new DBHelper(getActivity());



        // The size check keeps get(0) from throwing on an empty tracking table.
        trackEntities = dbHelper.getAllTrackLocation();
        if(trackEntities.size()!=0){
            trackEntities.get(0).getLatitude();
        }


        TextView nextlist1=(TextView)rootview.findViewById(R.id.nextlist1);
        TextView nextlist2=(TextView)rootview.findViewById(R.id.nextlist2);
        TextView nextlist3=(TextView)rootview.findViewById(R.id.nextlist3);
        TextView nextlist5=(TextView)rootview.findViewById(R.id.nextlist5);
        TextView nextlist6=(TextView)rootview.findViewById(R.id.nextlist6);



        // Build an AlertDialog

        builder = new AlertDialog.Builder(getActivity());
        // Applies the bundled asset font to the five nextlist labels so their characters draw in
        // that font instead of the default one.
        Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

        nextlist1.setTypeface(font1);
        nextlist2.setTypeface(font1);
        nextlist3.setTypeface(font1);
        nextlist5.setTypeface(font1);
        nextlist6.setTypeface(font1);



        // Tourism, officer and activities open their screens only after a connectivity check and
        // otherwise show the red Snackbar; where and feedback open their screens without any
        // check.
        tourism.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connection = InternetConnection.checkConnection(getActivity());

                if (connection) {
                    Intent intent=new Intent(getActivity(),EcotourismPlacesActivity.class);
                    startActivity(intent);
                } else {
                    nointernet();
                }
            }
        });

        officer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connection = InternetConnection.checkConnection(getActivity());

                if (connection) {
                    Intent intent=new Intent(getActivity(),KnowOfficer.class);
                    startActivity(intent);
                } else {
                    nointernet();
                }
            }
        });

        where.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),KnowLocation.class);
                startActivity(intent);
            }
        });



        activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connection = InternetConnection.checkConnection(getActivity());

                if (connection) {
                    Intent intent=new Intent(getActivity(),EcoActivities.class);
                    startActivity(intent);
                } else {
                    nointernet();
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Feedback.class);
                startActivity(intent);
            }
        });

        boolean connection = InternetConnection.checkConnection(getActivity());
        connection = InternetConnection.checkConnection(getActivity());

        // the kept location and attendance go up from onResume, which follows every onCreateView
        if (connection) {
            // syncVisitedlocations checks connectivity again itself, so this outer check only
            // skips the call.
            syncVisitedlocations();

        }

        return rootview;
    }





    /**
     * Asks Google Play services whether the device settings allow a high-accuracy location request
     * and reacts to the status. RESOLUTION_REQUIRED opens the system dialog through the host
     * activity, SUCCESS opens MarkAttendanceNew, SETTINGS_CHANGE_UNAVAILABLE only logs, and any
     * other status code falls through the switch with no action.
     */
    private void displayGpsLocationSettingsRequest(final Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        // These intervals (10000 ms, fastest 5000 ms) only describe the request whose settings are
        // checked; no location updates are requested here.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Gps test", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);


                        } catch (IntentSender.SendIntentException e) {
                            Log.i("Gps test", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("Gps test", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;

                    case LocationSettingsStatusCodes.SUCCESS:
                        // Attendance marking opens only once the settings check reports that
                        // location is usable.
                        Intent intent=new Intent(getActivity(),MarkAttendanceNew.class);
                        startActivity(intent);
                        Log.i("Gps test", "All location settings are satisfied.");

                        break;
                }
            }
        });
    }

    /**
     * Starts SaveInstitutionTypes each time a connection is present, and
     * VisitedLocationsIntentServices only when the database holds visited locations. Both services
     * receive the user token under the inputExtra key.
     */
    private void syncVisitedlocations() {
        boolean connection = InternetConnection.checkConnection(getActivity());
        if (connection) {
            Intent serviceIntent = new Intent(getActivity(), SaveInstitutionTypes.class);
            serviceIntent.putExtra("inputExtra", storeData.getUsertoken());
            getActivity().startService(serviceIntent);


            visitedEntities = dbHelper.getVisitedLocations(getActivity());
            if (visitedEntities.size() != 0) {
                Intent serviceIntent1 = new Intent(getActivity(), VisitedLocationsIntentServices.class);
                serviceIntent1.putExtra("inputExtra", storeData.getUsertoken());
                getActivity().startService(serviceIntent1);
            }
        }
    }

    /**
     * Builds its dialog on the shared builder created in onCreateView. The second setMessage
     * replaces the app-name message, and setCancelable(false) leaves the Ok button as the only way
     * to close it.
     */
    private void ShowAlert() {
        builder.setMessage(R.string.app_name)
                .setTitle("");
        builder.setMessage("Unable to access Geo-Location. Please restart your mobile and try again. If you still have the problem, Please contact the Administrator")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        AlertDialog alert = builder.create();

        alert.setTitle("");
        alert.show();
    }

    /**
     * Sends the office location picked while offline, but only when the offline flag reads Offline
     * (ignoring case) and the stored latitude is neither empty nor the text null. The coordinates
     * are reverse-geocoded to one address line, and postLocation later flips the flag to online so
     * the next resume skips this work.
     */
    private void sendpickedloc() {
        if (storeData.getOffline_loc().equalsIgnoreCase("Offline")) {
            if (!storeData.getOffice_lat().equalsIgnoreCase("") && !storeData.getOffice_lat().equalsIgnoreCase("null") && !storeData.getOffice_lat().equalsIgnoreCase(null)) {
                try {
                    // A non-numeric stored value throws NumberFormatException here, and the catch
                    // below turns it into the geo-location alert.
                    Double lat = Double.valueOf(storeData.getOffice_lat());
                    Double lognit = Double.valueOf(storeData.getOffice_lng());
                    geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    // Asks for at most one result. An empty list makes get(0) throw, and that case
                    // also ends in the alert below.
                    addresses = geocoder.getFromLocation(lat, lognit, 1);
                    Address address = addresses.get(0);
                    fulladdress = address.getAddressLine(0);

                    if (!fulladdress.equalsIgnoreCase("") && !fulladdress.equalsIgnoreCase("offline")) {
                        // The stored latitude and longitude strings are posted as they are; the
                        // parsed doubles serve only the geocoder.
                        postLocation(storeData.getOffice_lat(), storeData.getOffice_lng(), fulladdress);

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    ShowAlert();
                }

            }
        }
    }

    /**
     * Sets the host activity title, using the appbar_title colour for one specific package name
     * and white for all others. It depends on packageName from onCreateView, which runs first.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity().setTitle(getString(R.string.app_name));
        if (packageName.equalsIgnoreCase("com.jalrivo.attendance_mulugu")) {
            getActivity().setTitleColor(getActivity().getResources().getColor(R.color.appbar_title));
        } else {
            getActivity().setTitleColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    /**
     * Reverse-geocodes one coordinate pair and saves its first address line in storeData when it
     * is not empty. Geocoder failures, or an empty result that makes get(0) throw, are only
     * logged, so storeData keeps its previous address.
     */
    public void getAddressloc(Double lat, Double longtitut ){
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(lat, longtitut, 1);
            Address address = addresses.get(0);
            fulladdress = address.getAddressLine(0);

            String locality = addresses.get(0).getLocality();
            String admin = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String zipCode = addresses.get(0).getPostalCode();
            if (!fulladdress.equalsIgnoreCase("")) {
                storeData.setFulladdress(fulladdress);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long Snackbar on rootlayout and recolours its text red by finding Material's
     * snackbar_text view inside it.
     */
    private void nointernet() {
        Snackbar snackbar = Snackbar.make(rootlayout, "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        snackbar.show();
    }

    /**
     * Uploads the supervisor-staff attendance queued in the database. The app version name goes
     * into the version parameter; if the package lookup fails, versionName1 keeps its earlier
     * value, which is null on a first run. Rows marked offline are reverse-geocoded first, and
     * only a non-empty result updates the in-memory entity and storeData before the upload. A
     * geocoding failure skips the row, so it stays in the database and is tried again on a later
     * pass.
     */
    private void fetchStaff() {

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName1 = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        locationEntities = dbHelper.getSuperStaff(getActivity());
        if (locationEntities.size() == 0) {
            return;
        }

        locationEntities = dbHelper.getSuperStaff(getActivity());

        for (LocationEntity locationEntity : locationEntities) {
            LatLng latLngObjNew = null;
            latLngObjNew = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
            Log.v("-----------", "fetchLocation");

            if (locationEntity.getFulladdress().equalsIgnoreCase("offline")) {
                Double lat = locationEntity.getLatitude();
                Double lognit = locationEntity.getLongitude();
                geocoder = new Geocoder(getActivity(), Locale.getDefault());
                try {

                    addresses = geocoder.getFromLocation(lat, lognit, 1);
                    Address address = addresses.get(0);
                    fulladdress = address.getAddressLine(0);

                    if (!fulladdress.equalsIgnoreCase("")) {
                        storeData.setFulladdress(fulladdress);
                        locationEntity.setFulladdress(fulladdress);

                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                        // The request body comes from the file at imagepath, through reSize, when
                        // Volley asks for it; it is not built from the bitmap argument.
                        uploadStaffAttendance(bitmap, locationEntity, locationEntity.getImagepath(), versionName1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                    uploadStaffAttendance(bitmap, locationEntity, locationEntity.getImagepath(), versionName1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Posts one queued staff record to the V3 time-in endpoint when type is 0 and to the V3
     * time-out endpoint otherwise, with the token in the query string. Each callback captures its
     * own final entity, so responses to requests sent in the same loop delete the matching rows.
     */
    private void uploadStaffAttendance(final Bitmap imagebitmap, final LocationEntity locationEntity, final String imagepath, final String curr_version) {

        String apiall = "https://attendance.example/api/";
        String time;
        if (locationEntity.getType() == 0) {
            time = "timeinV3";
        } else {
            time = "timeoutV3";
        }
        String apis = apiall + time +
                "?token=" + storeData.getUsertoken();


        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, apis,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        // The row and its photo leave the device only after a success response; on
                        // any error both stay, and the next fetchStaff pass sends them again.
                        dbHelper.deletesinglerecord(locationEntity.get_id());
                        if (locationEntity.getType() != 0) {

                            // Only a time-out record resets the refresh date, to the text 0.
                            storeData.setRefresh_date("0");
                        }

                        try {
                            File file = new File(imagepath);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    // Only a 505 response with a body gives the user feedback: the msg field of
                    // the JSON body, or a generic toast if the body is not JSON. Every other error
                    // is silent.
                    if (networkResponse.statusCode == 505) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                String fulladdress = storeData.getFulladdress();
                // Type 0 sends time_in_* fields and any other type sends time_out_* fields.
                // is_supervisor and dropdown_employee_id mark the record as one sent by a
                // supervisor on behalf of the employee in the row.
                if (locationEntity.getType() == 0) {

                    params.put("time_in_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_in_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_in_location", locationEntity.getFulladdress());
                    params.put("time_in_deviation", locationEntity.getEmp_fenced());
                    params.put("time_in", locationEntity.getCurent_time());
                    params.put("version", curr_version);
                    params.put("is_supervisor", "1");
                    params.put("dropdown_employee_id", locationEntity.getEmp_id());


                } else {
                    params.put("time_out_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_out_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_out_location", locationEntity.getFulladdress());
                    params.put("time_out_deviation", locationEntity.getEmp_fenced());
                    params.put("time_out", locationEntity.getCurent_time());
                    params.put("version", curr_version);
                    params.put("is_supervisor", "1");
                    params.put("dropdown_employee_id", locationEntity.getEmp_id());

                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {

                    // Any exception here, such as an unreadable file, is caught below and returns
                    // an empty part map, so the record is posted without an image.
                    Bitmap imagebitmap1 = reSize(imagepath);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imagebitmap1.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                    byte[] byteArray = stream.toByteArray();

                    if (byteArray != null) {
                        // The name is the user id plus a GMT timestamp to the second, for example
                        // 42_2020-01-31-09-05-07.jpg for user 42.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String date = "" + formatter.format(new Date());
                        String imagename = storeData.getUserid() + "_" + date + ".jpg";

                        if (locationEntity.getType() == 0) {
                            params.put("time_in_image", new DataPart(imagename, byteArray, "image/jpeg"));

                        } else {
                            params.put("time_out_image", new DataPart(imagename, byteArray, "image/jpeg"));

                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return params;
            }
        };


        // Timeout 5000 ms with one retry. DefaultRetryPolicy adds timeout times the multiplier to
        // the timeout on each retry, so the second attempt waits 5000 + 5000 = 10000 ms.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(volleyMultipartRequest);


    }

    /**
     * Uploads the ordinary attendance rows in the same way fetchStaff uploads staff rows. Here an
     * empty address as well as offline triggers reverse geocoding, and each row goes through
     * uploadmultipart to the V2 endpoints.
     */
    private void fetchLocation() {

        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName1 = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        locationEntities = dbHelper.getAllAttendance(getActivity());
        if (locationEntities.size() == 0) {

            return;
        }


        // The list is read again after the emptiness check; the loop below walks this second
        // result.
        locationEntities = dbHelper.getAllAttendance(getActivity());

        for (LocationEntity locationEntity : locationEntities) {
            LatLng latLngObjNew = null;
            latLngObjNew = new LatLng(locationEntity.getLatitude(), locationEntity.getLongitude());
            Log.v("-----------", "fetchLocation");

            if (locationEntity.getFulladdress().equalsIgnoreCase("offline") || locationEntity.getFulladdress().equalsIgnoreCase("")) {
                Double lat = locationEntity.getLatitude();
                Double lognit = locationEntity.getLongitude();
                geocoder = new Geocoder(getActivity(), Locale.getDefault());
                try {

                    addresses = geocoder.getFromLocation(lat, lognit, 1);
                    Address address = addresses.get(0);
                    fulladdress = address.getAddressLine(0);

                    if (!fulladdress.equalsIgnoreCase("")) {
                        storeData.setFulladdress(fulladdress);
                        locationEntity.setFulladdress(fulladdress);

                        Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                        // The image name is built from the field imgcount when Volley builds the
                        // body, not from the count argument, so it reflects the successes
                        // completed up to that moment.
                        uploadmultipart(bitmap, locationEntity, locationEntity.getImagepath(), versionName1, imgcount);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    Bitmap bitmap = CameraUtils.optimizeBitmap(BITMAP_SAMPLE_SIZE, locationEntity.getImagepath());
                    uploadmultipart(bitmap, locationEntity, locationEntity.getImagepath(), versionName1, imgcount);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Decodes the whole file and scales it to a width of 360 px with the same aspect ratio, then
     * recycles the full-size bitmap. For example, a 720x1280 photo gives aspect 0.5 and a 360x640
     * result, and a 180x240 photo is enlarged to 360x480. An unreadable file makes decodeFile
     * return null, and the getHeight call then throws to the caller.
     */
    private Bitmap reSize(String imageuri) {
        Bitmap bmp = BitmapFactory.decodeFile(imageuri, new BitmapFactory.Options());
        int h = bmp.getHeight();
        int w = bmp.getWidth();
        int Newwidth = 360;
        double aspect = (double) Newwidth / w;
        int Newheight = (int) (h * aspect);
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, Newwidth, Newheight, true);
        if (bmp != null) {
            bmp.recycle();
        }
        return scaled;
    }

    /**
     * Posts one attendance record to the V2 time-in or time-out endpoint. It sends the same
     * location, deviation, time and version fields as uploadStaffAttendance but without the
     * supervisor fields, and the image name also carries imgcount.
     */
    private void uploadmultipart(final Bitmap imagebitmap, final LocationEntity locationEntity, final String path, final String curr_version, int count) {

        String apiall = "https://attendance.example/api/";
        String time;
        if (locationEntity.getType() == 0) {
            time = "timeinV2";
        } else {
            time = "timeoutV2";
        }
        String apis = apiall + time +
                "?token=" + storeData.getUsertoken();


        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, apis,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        dbHelper.deletesinglerecord(locationEntity.get_id());
                        if (locationEntity.getType() != 0) {

                            storeData.setRefresh_date("0");
                        }

                        try {
                            // Incremented before the file deletion so the count moves even when
                            // deleting the photo throws.
                            imgcount++;
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    if (networkResponse.statusCode == 505) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Please try again later!", Toast.LENGTH_LONG).show();
                        }
                    }
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();
                String fulladdress = storeData.getFulladdress();
                if (locationEntity.getType() == 0) {

                    params.put("time_in_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_in_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_in_location", locationEntity.getFulladdress());
                    params.put("time_in_deviation", locationEntity.getEmp_fenced());
                    params.put("time_in", locationEntity.getCurent_time());
                    params.put("version", curr_version);


                } else {
                    params.put("time_out_latitude", String.valueOf(locationEntity.getLatitude()));
                    params.put("time_out_longitude", String.valueOf(locationEntity.getLongitude()));
                    params.put("time_out_location", locationEntity.getFulladdress());
                    params.put("time_out_deviation", locationEntity.getEmp_fenced());
                    params.put("time_out", locationEntity.getCurent_time());
                    params.put("version", curr_version);

                }
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                try {

                    Bitmap imagebitmap1 = reSize(path);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    imagebitmap1.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                    byte[] byteArray = stream.toByteArray();

                    if (byteArray != null) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String date = "" + formatter.format(new Date());
                        String imagename = storeData.getUserid() + "_" + date + "_" + imgcount + ".jpg";

                        if (locationEntity.getType() == 0) {
                            params.put("time_in_image", new DataPart(imagename, byteArray, "image/jpeg"));

                        } else {
                            params.put("time_out_image", new DataPart(imagename, byteArray, "image/jpeg"));

                        }
                    }


                } catch (Exception e) {
                    // An unreadable photo fails the upload, so the record and its photo are kept
                    throw new IllegalStateException("Photo cannot be read", e);
                }
                return params;
            }
        };


        // Same policy as the staff upload: a 5000 ms first attempt and one retry with a 10000 ms
        // timeout.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(volleyMultipartRequest);


    }

    /**
     * Runs both uploads on each return to this screen when a connection exists. Attendance rows
     * leave the database only on a success response, so any row still stored is sent again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean connection = InternetConnection.checkConnection(getActivity());
        if (connection) {
            sendpickedloc();
            fetchLocation();
        }
    }

    /**
     * Posts the picked coordinates and address line as JSON strings under latitude, longitude and
     * geolocation. The try around dialog.show lets any exception from showing the dialog be logged
     * while the request still goes out.
     */
    private void postLocation(String latitude, String longitude, String addressline) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
            jsonObject.put("geolocation", addressline);

        } catch (Exception e) {
            e.printStackTrace();
        }


        String url = "https://attendance.example/api/storePickedLocation?token="
                + storeData.getUsertoken();

        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        JsonObjectRequest jsObjRequestfordetails = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Flipping the flag to online is what stops sendpickedloc from posting this
                // location again on later resumes.
                storeData.setOffline_loc("online");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    // A 401 ends the session through RedirectToLoin. Other errors leave the flag
                    // at Offline, so the next resume retries.
                    if (networkResponse.statusCode == 401) {
                        RedirectToLoin();

                    }
                }

            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }

        };
        requestQueue.add(jsObjRequestfordetails);
    }

    /**
     * Asks Dexter for the camera and storage-write permissions. The capture opens only when both
     * are granted and the device reports a camera; a permanent denial shows the settings dialog,
     * and a plain denial does nothing.
     */
    private void requestCameraPermission(final int type) {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                                CaptureImagePopup();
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
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showPermissionsAlert() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Permissions required!")
                .setMessage("Camera needs few permissions to work properly. Grant them in settings.")
                .setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CameraUtils.openSettings(getActivity());
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Launches a camera app that writes the full image into a new app file. The capture does not
     * start when no activity can handle the capture intent, or when the file cannot be created (a
     * toast is shown in that case).
     */
    private void CaptureImagePopup() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = getPictureFile();
            } catch (IOException e) {

                Toast.makeText(getActivity(), "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // getUriForFile needs this authority to match a FileProvider declared by the app, and
            // it grants the camera app a content URI instead of a raw file path.
            Uri photoUri = FileProvider.getUriForFile(getActivity(), packageName + ".fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(takePictureIntent, REQUEST_PICTURE_CAPTURE);

        }
    }

    /**
     * Creates an empty jpg in the app's external pictures directory and records its path in
     * pictureFilePath for onActivityResult. createTempFile adds random characters after the
     * prefix, so two captures within the same second still get distinct files; if the directory is
     * null, Java falls back to its default temp directory.
     */
    private File getPictureFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "vivo" + storeData.getUserid() + timeStamp;
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        pictureFilePath = photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * Uploads the captured photo only for the capture request code and RESULT_OK, so a cancelled
     * capture uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICTURE_CAPTURE && resultCode == Activity.RESULT_OK) {
            uploadprofile(pictureFilePath);
        }
    }

    /**
     * Creating Picasso target that saves the loaded bitmap as the profile image
     */
    private Target picassoImageTarget(Context context, final String imageDir, final String imageName) {

        // Picasso keeps only a weak reference to a Target, so a caller has to hold this object
        // until the load finishes. The load and prepare callbacks other than onBitmapLoaded do
        // nothing.
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                // The file write happens on a new thread, and only after it finishes are the path
                // and the stored flag saved in storeData.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        String imageFileName = "vivo" + storeData.getUserid() + timeStamp;
                        File photoCreate = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File photoFile = null;
                        try {
                            photoFile = File.createTempFile(imageFileName, ".jpg", photoCreate);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        pictureFilePath = photoFile.getAbsolutePath();

                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(pictureFilePath);

                            // Use the compress method on the BitMap object to write image to the OutputStream
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        storeData.setImage_path(pictureFilePath);
                        storeData.setLoginprofile_path("stored");
                    }
                }).start();


            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    /**
     * Uploads the captured photo as profile_image with no text fields, under a name built from the
     * current milliseconds, for example _1700000000000.jpg. On success it stores the path, shows
     * the photo and opens MainActivity; a 401 sends the user to login.
     */
    private void uploadprofile(String path) {

        profileimg_name = "_" + System.currentTimeMillis() + ".jpg";
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String apis = "https://attendance.example/api/storeProfilePic?token="
                + storeData.getUsertoken();


        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, apis,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        storeData.setImage_path(pictureFilePath);
                        Toast.makeText(getActivity(), "saved Successfully!", Toast.LENGTH_LONG).show();
                        // skipMemoryCache makes Picasso read the newly written file instead of a
                        // cached bitmap kept for the same path.
                        Picasso.with(getActivity()).load(new File(pictureFilePath)).skipMemoryCache().into(imageView);
                        Intent mainintent=new Intent(getActivity(), MainActivity.class);
                        startActivity(mainintent);


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    if (networkResponse.statusCode == 401) {

                        //Found 401 unauthorized error
                        RedirectToLoin();

                    }
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap();

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // Unlike the attendance uploads, there is no catch here, so a reSize failure
                // propagates out of getByteData.
                Bitmap imagebitmap1 = reSize(path);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                imagebitmap1.compress(Bitmap.CompressFormat.JPEG, 70, stream);

                byte[] byteArray = stream.toByteArray();

                if (byteArray != null) {

                    params.put("profile_image", new DataPart(profileimg_name, byteArray, "image/jpeg"));
                }

                return params;
            }
        };


        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        requestQueue.add(volleyMultipartRequest);

    }


    /**
     * Finishes the host activity after starting the login screen so that Back does not return to
     * the expired session.
     */
    private void RedirectToLoin() {
        Toast.makeText(getActivity(), "Your session has expired.  Please relogin", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }


}
