/*
 * Records one field visit. The user picks an institution type, then a place filtered to that type,
 * and a phase, all from the local database, and takes a photo, while fused location updates keep
 * the latest GPS fix between onResume and onPause. Spinner listeners, the camera result and the
 * location callback each fill their own fields (client, client_type_id, phase_id, imagepath,
 * CurrentLatitude/CurrentLongitude), and saveVisit reads them all. Once its checks pass, saveVisit
 * stores a VisitedEntity through DBHelper, starts the upload service when the device is online,
 * and closes the screen.
 */
package com.jalrivo.gramadarsini;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Camera.CameraUtils;
import com.jalrivo.gramadarsini.DataBase.ClientTypesEntity;
import com.jalrivo.gramadarsini.DataBase.ClientsEntity;
import com.jalrivo.gramadarsini.DataBase.DBHelper;
import com.jalrivo.gramadarsini.DataBase.PhasesEntity;
import com.jalrivo.gramadarsini.DataBase.VisitedEntity;
import com.jalrivo.gramadarsini.InternetConnet.InternetConnection;
import com.jalrivo.gramadarsini.services.VisitedLocationsIntentServices;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An institution visit: institution type, place and phase from the master data, comments,
 * priority, a photo and the position. The visit is kept in visited_locations and sent up by
 * VisitedLocationsIntentServices.
 */
public class VisitLocationActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult to recognise the camera app's answer.
     */
    static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * The same code is used for both the camera/storage permission request and the location
     * permission request.
     */
    private static final int REQUEST_PERMISSIONS = 34;
    StoreData storeData;
    DBHelper dbHelper;
    Toolbar toolbar;
    TextView lat, longi;
    ImageView camera_img;
    EditText comments;
    RadioGroup radiogroup;
    private Spinner client_types, client_spin, phase_spin;
    private List<ClientTypesEntity> clientTypesEntities;
    private List<ClientsEntity> clientsEntities;
    private List<PhasesEntity> phaseEntities;
    private ClientsEntity client;
    /**
     * pictureFilePath is the file handed to the camera app. imagepath is copied from it only after
     * RESULT_OK, so a cancelled capture never counts as a photo in saveVisit.
     */
    private String client_type_id, phase_id, pictureFilePath, imagepath;
    /**
     * Both stay null until the first fix arrives, and saveVisit refuses to save while the latitude
     * is null.
     */
    Double CurrentLatitude, CurrentLongitude;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_location);
        storeData = new StoreData(this);
        dbHelper = new DBHelper(this);
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        lat = findViewById(R.id.latitude);
        longi = findViewById(R.id.longitude);
        camera_img = findViewById(R.id.camera_img);
        comments = findViewById(R.id.comments);
        radiogroup = findViewById(R.id.radiogroup);
        client_types = findViewById(R.id.client_types);
        client_spin = findViewById(R.id.client_spin);
        phase_spin = findViewById(R.id.phase);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Asks for high-accuracy fixes about every 5000 ms. The updates are started in onResume
        // and removed in onPause.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // getLastLocation gives the newest fix in the batch. A null result leaves the
                // previous coordinates and labels untouched.
                Location lastLocation = locationResult.getLastLocation();
                if (lastLocation != null) {
                    CurrentLatitude = lastLocation.getLatitude();
                    CurrentLongitude = lastLocation.getLongitude();
                    lat.setText("" + CurrentLatitude);
                    longi.setText("" + CurrentLongitude);
                }
            }
        };

        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        findViewById(R.id.marklocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVisit();
            }
        });
        // Types are loaded first, and the type spinner's selection callback then loads that type's
        // places. Phases do not depend on the type.
        GetClientTypes();
        GetPhaseData();
    }

    /**
     * Spinner position i is index i of clientTypesEntities, because the label array is built in
     * list order; the listener relies on this to find the id.
     */
    private void GetClientTypes() {
        clientTypesEntities = dbHelper.getInstitutionTypes(this);
        String[] itemsList = new String[clientTypesEntities.size()];
        for (int i = 0; i < clientTypesEntities.size(); i++) {
            itemsList[i] = clientTypesEntities.get(i).getDepartment();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        client_types.setAdapter(adapter);
        client_types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Each type selection rebuilds the place spinner, so the place list always belongs
                // to the type stored here.
                client_type_id = clientTypesEntities.get(position).getId();
                GetClients(client_type_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The places of the chosen institution type. */
    private void GetClients(String type_id) {
        // clientsEntities and itemsList are appended together, so spinner position n is entity n
        // in the filtered list.
        clientsEntities = new ArrayList<>();
        List<String> itemsList = new ArrayList<>();
        for (ClientsEntity place : dbHelper.getInstitutionPlaces(this)) {
            // Keeps only places whose department id matches the type, ignoring case. For example,
            // type id "3" keeps a place with department id "3" and drops one with "4".
            if (place.getDepartment_id().equalsIgnoreCase(type_id)) {
                clientsEntities.add(place);
                itemsList.add(place.getPlace());
            }
        }
        // Clears the previous type's place. If the new type has no places, client stays null and
        // saveVisit asks for an institution.
        client = null;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, itemsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        client_spin.setAdapter(adapter);
        client_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                client = clientsEntities.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * phase_id stays null until the phase spinner reports a selection.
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
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Steps run in order: permissions, automatic time, a camera app, the target file, then the
     * capture intent. Any failing step returns before the camera opens.
     */
    private void takePhoto() {
        if (!CameraUtils.checkPermissions(this)) {
            // Asks for READ_MEDIA_IMAGES on API 33 and above and WRITE_EXTERNAL_STORAGE below it.
            // The method then returns, so the user has to tap again after granting.
            String storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, storage}, REQUEST_PERMISSIONS);
            return;
        }
        // The visit is stamped with the device clock, so a hand-set clock is refused.
        String AutoTime = Settings.System.getString(getContentResolver(), Settings.Global.AUTO_TIME);
        // Only an explicit "0" is refused; a missing setting reads as null and passes this check.
        if ("0".equals(AutoTime)) {
            Toast.makeText(this, "turn on automatic date/time settings to Proceed", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to capture, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile;
            try {
                // The prefix is "visit" plus the user id plus a 14-digit seconds timestamp.
                // createTempFile adds its own unique part, so two captures in the same second get
                // different files.
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                photoFile = File.createTempFile("visit" + storeData.getUserid() + timeStamp, ".jpg",
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            } catch (IOException ex) {
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            pictureFilePath = photoFile.getAbsolutePath();
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws.
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(intent, REQUEST_PICTURE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves imagepath as it was, so an earlier good photo still counts.
        if (requestCode == REQUEST_PICTURE_CAPTURE && resultCode == Activity.RESULT_OK) {
            imagepath = pictureFilePath;
            // The preview is decoded with the same sample size the upload service uses.
            camera_img.setImageBitmap(CameraUtils.optimizeBitmap(VisitedLocationsIntentServices.BITMAP_SAMPLE_SIZE, imagepath));
        }
    }

    private void saveVisit() {
        // The checks run in this order, and the first one that fails shows its message and saves
        // nothing.
        if (client == null) {
            Toast.makeText(this, "Please Select Institution", Toast.LENGTH_SHORT).show();
        } else if (phase_id == null || phase_id.equalsIgnoreCase("-2")) {
            Toast.makeText(this, "Please Select Phase", Toast.LENGTH_SHORT).show();
        } else if (imagepath == null) {
            Toast.makeText(this, "Please Take Photo", Toast.LENGTH_SHORT).show();
        } else if (CurrentLatitude == null) {
            Toast.makeText(this, "Please wait, fetching your location", Toast.LENGTH_SHORT).show();
        } else {
            VisitedEntity visitedEntity = new VisitedEntity();
            visitedEntity.setEmp_id(storeData.getUserid());
            visitedEntity.setLatitude(CurrentLatitude);
            visitedEntity.setLongitude(CurrentLongitude);
            visitedEntity.setFulladdress(getAddress());
            visitedEntity.setImagepath(imagepath);
            // Stamped with the device clock, which is why takePhoto requires automatic time.
            visitedEntity.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            visitedEntity.setClients_id(client.getId());
            visitedEntity.setClient_type_id(client_type_id);
            visitedEntity.setComments(comments.getText().toString());
            // The stored priority is the label text of the checked radio button.
            visitedEntity.setPriority(((RadioButton) findViewById(radiogroup.getCheckedRadioButtonId())).getText().toString());
            visitedEntity.setMandals(client.getLocation_id());
            visitedEntity.setGrama_panchaya(client.getGrama_panchayat_id());
            visitedEntity.setPhase(phase_id);
            visitedEntity.setType(0);
            // The row is written before any network step, so the visit is kept even offline. The
            // service is started only when a connection is reported.
            dbHelper.visited_locations(visitedEntity);
            if (InternetConnection.checkConnection(this)) {
                startService(new Intent(this, VisitedLocationsIntentServices.class));
            }
            Toast.makeText(this, "Visit Saved Successfully", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /** The address line of the fix; "Offline" (looked up again by the uploader) when it can't be had. */
    private String getAddress() {
        // The geocoder is tried only when online. Any exception, including get(0) on an empty
        // result list, falls through to "Offline".
        if (InternetConnection.checkConnection(this)) {
            try {
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(CurrentLatitude, CurrentLongitude, 1);
                return addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "Offline";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only fine location is checked. Without it, both location permissions are requested and
        // no updates start in this call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fixes while the screen is not in front; onResume starts them again.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * The back arrow is tinted white and simply finishes the screen, discarding any unsaved
     * choices.
     */
    public void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
