/*
 * Hosts the ecotourism side of the app: a navigation drawer beside a content frame that holds one
 * fragment at a time. onCreate styles the drawer's icon and text rows, loads the home fragment,
 * shows or hides rows by the role values stored in StoreData, and asks a server for the current
 * version string, raising a blocking update dialog when it differs from the installed one. Drawer
 * taps go through ClickNavigation, which either swaps the fragment in the content frame or starts
 * another activity, and on logout clears the stored session values. Back presses step from any
 * other fragment to the home fragment before leaving for Home. A Google Play services check runs
 * on create and again after each drawer tap.
 */
package com.jalrivo.gramadarsini.Ecotourism;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.jalrivo.gramadarsini.About;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.EmployeesReport;
import com.jalrivo.gramadarsini.Faq;
import com.jalrivo.gramadarsini.Home;
import com.jalrivo.gramadarsini.LeaveManagement.RequestedLeavesTabFragment;
import com.jalrivo.gramadarsini.PrivacyPolicy;
import com.jalrivo.gramadarsini.R;
import com.jalrivo.gramadarsini.Settings;
import com.jalrivo.gramadarsini.StaffModule.StaffLogins;
import com.jalrivo.gramadarsini.UploadImage.PermissionsActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * onNavigationItemSelected only returns false, so menu items are neither handled nor marked.
 * Drawer rows are instead routed through the public ClickNavigation(View), the shape the framework
 * needs for a click handler named in a layout.
 */
public class EcotourismHome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    String fulladdress;
    Dialog dialog;
    List<Address> addresses;
    Geocoder geocoder;
    String packageName;
    /**
     * Holds the activity itself, set in onCreate. The Volley callback builds the update dialog
     * from it because `this` inside an anonymous listener is the listener, not a Context.
     */
    private Context contextForDialog = null;
    ProgressDialog dialogp;
    /**
     * Stays null until update_version runs, which is why onDestroy checks it before stopping it.
     */
    private RequestQueue requestQueue;
    private Typeface fontAwesomeFont;
    private static final String TAG = "EcotourismHome";
    /**
     * Built in onCreate before any role check reads it. ClickNavigation also writes the cleared
     * session values through it on logout.
     */
    StoreData storedata;

    /**
     * Only results carrying this request code are acted on in onRequestPermissionsResult; every
     * other code is ignored.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    private static final int REQUEST_LOCATION = 1;
    LocationManager locationManager;

    /**
     * Kept as a field so the button's click listener, created later inside the response callback,
     * can dismiss the same dialog.
     */
    private Dialog update_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecoactivity_main);
        // Must be set before update_version is called below, because the response callback reads
        // it to build the dialog.
        contextForDialog = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Has to exist before the getRole and getHas_supervisor_attendance checks further down.
        storedata = new StoreData(this);
        setTitle("Attendance");
        // Saved here for the app-details settings intent built in the permission-denied snackbar.
        packageName = getApplicationContext().getPackageName();

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer's open and close events.
        // syncState after addDrawerListener makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorPrimary));
        toggle.syncState();
        // Wrapped in try so that a failure while building this dialog does not abort the rest of
        // onCreate.
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView homeicon = (TextView)findViewById(R.id.homeicon);
        TextView hometxt = (TextView)findViewById(R.id.hometext);
        TextView abouticon = (TextView)findViewById(R.id.abouticon);
        TextView abouttxt = (TextView)findViewById(R.id.abouttext);
        TextView settingicon = (TextView)findViewById(R.id.settingicon);
        TextView settingtxt = (TextView)findViewById(R.id.settingtext);
        TextView profiletext = (TextView)findViewById(R.id.profiletext);
        TextView profileicon = (TextView)findViewById(R.id.profileicon);
        TextView leaveicon = (TextView)findViewById(R.id.leaveicon);
        TextView leavetext = (TextView)findViewById(R.id.leavetext);
        TextView employess_icon = (TextView)findViewById(R.id.employeesicon);
        TextView employess_text = (TextView)findViewById(R.id.employeestext);
        TextView empreport_icon = (TextView)findViewById(R.id.empreporticon);
        TextView empreport_text = (TextView)findViewById(R.id.empreporttext);
        TextView policy_icon = (TextView)findViewById(R.id.policyicon);
        TextView policy_text = (TextView)findViewById(R.id.policytext);
        TextView share_icon = (TextView)findViewById(R.id.shareicon);
        TextView share_text = (TextView)findViewById(R.id.sharetext);
        TextView rate_icon = (TextView)findViewById(R.id.rateicon);
        TextView rate_text = (TextView)findViewById(R.id.ratetext);
        TextView faq_text = (TextView)findViewById(R.id.faqtext);
        TextView faq_icon = (TextView)findViewById(R.id.faqicon);
        TextView logout_icon = (TextView)findViewById(R.id.logouticon);
        TextView logout_text = (TextView)findViewById(R.id.logouttext);
        TextView staffIcon = (TextView)findViewById(R.id.stafficon);
        TextView staffText = (TextView)findViewById(R.id.stafftext);
         TextView tourismIcon = (TextView)findViewById(R.id.tourism_icon);
        TextView officerIcon = (TextView)findViewById(R.id.officer_icon);
        TextView locationIcon = (TextView)findViewById(R.id.loc_icon);
        TextView activityIcon = (TextView)findViewById(R.id.activity_icon);
        TextView feedbackIcon = (TextView)findViewById(R.id.feedback_icon);
        {
            // These string resources hold glyphs, so they draw as icons only once the icon font
            // below is applied to the same views.
            tourismIcon.setText(R.string.leaf_icon);
            officerIcon.setText(R.string.officer_icon);
            locationIcon.setText(R.string.location_icon);
            activityIcon.setText(R.string.tree_icon);
            feedbackIcon.setText(R.string.feedback_icon);
        }

        TextView tourismTxt = (TextView)findViewById(R.id.tourism_text);
        TextView officerTxt = (TextView)findViewById(R.id.officer_txt);
        TextView whereTxt = (TextView)findViewById(R.id.where_text);
        TextView activitiesTxt = (TextView)findViewById(R.id.activities_text);
        TextView feedbackTxt = (TextView)findViewById(R.id.feedback_text);
        // setting icons
        {
            // These three icons get their glyph in code, unlike the other icon views, which keep
            // whatever text the layout gives them.
            logout_icon.setText(R.string.sign_out_icon);
            rate_icon.setText(R.string.rateus);
            settingicon.setText(R.string.sett_icon);
        }

        // settings the font for icons with particular font
        Typeface font = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        {
            homeicon.setTypeface(font);
            leaveicon.setTypeface(font);
            abouticon.setTypeface(font);
            settingicon.setTypeface(font);
            employess_icon.setTypeface(font);
            empreport_icon.setTypeface(font);
            policy_icon.setTypeface(font);
            share_icon.setTypeface(font);
            rate_icon.setTypeface(font);
            faq_icon.setTypeface(font);
            logout_icon.setTypeface(font);
            staffIcon.setTypeface(font);
            profileicon.setTypeface(font);
            tourismIcon.setTypeface(font);
            officerIcon.setTypeface(font);
            locationIcon.setTypeface(font);
            activityIcon.setTypeface(font);
            feedbackIcon.setTypeface(font);
        }

        // settings the color
        hometxt.setTextColor(Color.BLACK);
        leavetext.setTextColor(Color.BLACK);
        abouttxt.setTextColor(Color.BLACK);
        settingtxt.setTextColor(Color.BLACK);
        employess_text.setTextColor(Color.BLACK);
        empreport_text.setTextColor(Color.BLACK);
        policy_text.setTextColor(Color.BLACK);
        share_text.setTextColor(Color.BLACK);
        rate_text.setTextColor(Color.BLACK);
        faq_text.setTextColor(Color.BLACK);
        logout_text.setTextColor(Color.BLACK);
        staffText.setTextColor(Color.BLACK);
        settingtxt.setTextColor(Color.BLACK);

        profiletext.setTextColor(Color.BLACK);

        tourismTxt.setTextColor(Color.BLACK);
        officerTxt.setTextColor(Color.BLACK);
        whereTxt.setTextColor(Color.BLACK);
        activitiesTxt.setTextColor(Color.BLACK);
        feedbackTxt.setTextColor(Color.BLACK);


        // Icons use the primary color while labels stay black, so each row reads as a colored
        // glyph next to dark text.
        homeicon.setTextColor(getResources().getColor(R.color.colorPrimary));
        leaveicon.setTextColor(getResources().getColor(R.color.colorPrimary));
        abouticon.setTextColor(getResources().getColor(R.color.colorPrimary));
        settingicon.setTextColor(getResources().getColor(R.color.colorPrimary));
        profileicon.setTextColor(getResources().getColor(R.color.colorPrimary));
        employess_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        empreport_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        policy_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        share_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        rate_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        faq_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        logout_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        staffIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        tourismIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        officerIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        locationIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        activityIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        feedbackIcon.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Discards the boolean. Its only visible effect is the resolution dialog when Play
        // services is missing or outdated and the user can fix it.
        startStep1();

        // The home fragment is placed on every create. onBackPressed depends on it being the
        // fragment type that marks the root of this screen.
        EcoHomeActivity fragments = new EcoHomeActivity();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragments);
        transaction.commit();

        LinearLayout employeeslay = (LinearLayout) findViewById(R.id.employeeslay);
        LinearLayout leave_lay = (LinearLayout) findViewById(R.id.leave_lay);
        LinearLayout empreport_lay = (LinearLayout) findViewById(R.id.empreport_lay);
        LinearLayout staff_lay = (LinearLayout) findViewById(R.id.staff_lay);
        LinearLayout profile_lay = (LinearLayout) findViewById(R.id.profile_lay);
        // All three rows start hidden, and the role checks then reveal some of them. Role "1"
        // shows the employee report only, while "2" or "3" show both the report and leaves. Role
        // "5" with has_supervisor_attendance "1" shows the staff row. employeeslay stays hidden
        // for every role, and profile_lay is never changed here.
        leave_lay.setVisibility(View.GONE);
        employeeslay.setVisibility(View.GONE);
        empreport_lay.setVisibility(View.GONE);
        // Roles are compared as strings ignoring case, so the number has to be stored as text such
        // as "2".
        if (storedata.getRole().equalsIgnoreCase("1") || storedata.getRole().equalsIgnoreCase("2") || storedata.getRole().equalsIgnoreCase("3")) {
            empreport_lay.setVisibility(View.VISIBLE);
        } else {
            empreport_lay.setVisibility(View.GONE);
        }

        if (storedata.getRole().equalsIgnoreCase("2") || storedata.getRole().equalsIgnoreCase("3")) {
            leave_lay.setVisibility(View.VISIBLE);
        } else {
            leave_lay.setVisibility(View.GONE);
        }

        if (storedata.getRole().equalsIgnoreCase("5") && storedata.getHas_supervisor_attendance().equalsIgnoreCase("1")) {
            staff_lay.setVisibility(View.VISIBLE);
        } else {
            staff_lay.setVisibility(View.GONE);
        }

        // Wrapped in try so that a failure while setting up the version request cannot crash the
        // screen.
        try {
            update_version();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Transactions here are never added to the back stack, so back handling is done entirely
        // by hand. From the home fragment, back starts Home with CLEAR_TOP and NEW_TASK and
        // finishes this activity. From any other fragment, back swaps in a fresh home fragment, so
        // two presses are needed to leave.
        Fragment curFrag =  getSupportFragmentManager().findFragmentById( R.id.content_frame);
        if (curFrag instanceof EcoHomeActivity) {
            Intent intent = new Intent(EcotourismHome.this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // go back to home
            EcoHomeActivity fragments = new EcoHomeActivity();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragments);
            transaction.commit();
        }
    }

    /**
     * Sets a fragment for rows shown inside the content frame. Rows that start an activity or
     * share leave it null, so the current fragment stays in place. The drawer is closed after
     * every branch, logout included.
     */
    public void ClickNavigation(View v) {
        int id = v.getId();
        Fragment fragments = null;
        if (id == R.id.home_lay) {
            fragments = new EcoHomeActivity();
        } else if (id == R.id.about_lay) {
            fragments = new About();
        } else if (id == R.id.profile_lay) {
            startActivity(new Intent(EcotourismHome.this,EcoUserProfile.class));
        } else if (id == R.id.tourism_lay) {
           startActivity(new Intent(EcotourismHome.this, EcotourismPlacesActivity.class));
        } else if (id == R.id.loc_lay) {
            startActivity(new Intent(EcotourismHome.this, KnowLocation.class));
        }else if (id == R.id.officer_lay) {
            startActivity(new Intent(EcotourismHome.this, KnowOfficer.class));
        }else if (id == R.id.activity_lay) {
            startActivity(new Intent(EcotourismHome.this, EcoActivities.class));
        }else if (id == R.id.feedback_lay) {
            startActivity(new Intent(EcotourismHome.this, Feedback.class));
        }  else if (id == R.id.employeeslay) {
            fragments = new EcoHomeActivity();
        } else if (id == R.id.leave_lay) {
            fragments = new RequestedLeavesTabFragment();
        } else if (id == R.id.empreport_lay) {
            fragments = new EmployeesReport();
         } else if (id == R.id.staff_lay) {
            startActivity(new Intent(EcotourismHome.this, StaffLogins.class));
        } else if (id == R.id.policy_lay) {
            fragments = new PrivacyPolicy();
        } else if (id == R.id.sharelay) {
            // Shares a store page address built from the app's own package name as plain text. The
            // chooser is given an empty title.
            String packagename = getApplicationContext().getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+packagename);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "vivo_info");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, ""));


        } else if (id == R.id.ratelay) {
            fragments = new EcoHomeActivity();
        } else if (id == R.id.settinglay) {
            fragments = new Settings();
        }  else if (id == R.id.faqlay) {
            fragments = new Faq();
        } else if (id == R.id.logout_lay) {
            // Home is started first, then login is set to "0" and the time and user fields are
            // emptied before this activity finishes.
            Intent i = new Intent(getApplicationContext(), Home.class);
            startActivity(i);
            storedata.setUserlogin("0");
            storedata.setTime_in("");
            storedata.setTime_out("");
            storedata.setEco_user_id("");
            storedata.setEco_user_token("");
            finish();
        }
        // One transaction path serves every fragment branch and replaces whatever the content
        // frame held.
        if (fragments != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragments);
            transaction.commit();
        }
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Runs the Play services check again after each drawer tap.
        startStep1();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }

    /**
     * Returns true only on SUCCESS. For a failure the user can resolve, it first shows the
     * library's error dialog with request code 2404. Failures the user cannot resolve return false
     * silently.
     */
    public boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(this, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    public void startStep1() {
        isGooglePlayServicesAvailable();
    }

      /**
       * Each call builds a new request queue and sends one GET with no body. The reply must
       * contain a "Version" object holding a "version" string.
       */
      private void update_version() {
        requestQueue = Volley.newRequestQueue(EcotourismHome.this);

        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, "https://api.example/api/version/1", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                             // A reply without "Version" throws here, and the catch below swallows
                             // it, so no dialog appears.
                             JSONObject jobj = response.getJSONObject("Version");
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            String app_version = pInfo.versionName;
                            String api_version = jobj.optString("version", "");
                            // Only the installed name is trimmed before a case-insensitive
                            // compare. With installed "1.2 " and server "1.2", the values match
                            // and nothing is shown. With server "1.3", or a missing field that
                            // defaults to "", the dialog opens.
                            if(!(app_version.trim().equalsIgnoreCase(api_version))){

                                // API level 21 gets an explicit Material light dialog theme with
                                // no action bar; all other levels use the default dialog theme.
                                if(Build.VERSION.SDK_INT==21){
                                    update_dialog = new Dialog(contextForDialog,android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                                }
                                else {
                                    update_dialog = new Dialog(contextForDialog);
                                }
                                update_dialog.setContentView(R.layout.update_version_popup);
                                // Back and outside touches cannot close this dialog. Only the
                                // button closes it, before the store is launched, so a device with
                                // no app for the market link is not left behind the dialog.
                                update_dialog.setCancelable(false);
                                Button button = (Button)update_dialog.findViewById(R.id.b1);
                                fontAwesomeFont = Typeface.createFromAsset( getAssets(), "fontawesome-webfont.ttf" );
                                button.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse("market://details?id="+getPackageName()));
                                            update_dialog.dismiss();
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                update_dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // Volley delivers the response on the main thread, which is what lets the callback create
        // and show the dialog directly.
        requestQueue.add(postRequest);
    }


    /**
     * AppCompatButton takes the support tint call. Any other TextView uses setBackgroundTintList,
     * a platform method available from API 21.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
         if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }
    }

    /**
     * Returns true only when all five permissions are granted; a single denial gives false.
     */
    private boolean checkPermissions() {
        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permission1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission2 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        int permission4 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        return permissionState == PackageManager.PERMISSION_GRANTED && permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED
                && permission3 == PackageManager.PERMISSION_GRANTED && permission4 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * LENGTH_INDEFINITE keeps the bar on screen until its action is tapped or it is dismissed. It
     * is anchored to the activity's root content view.
     */
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
        Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener).show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        // Only grantResults[0] decides the outcome, so when several permissions were requested,
        // the first one alone picks the branch. An empty array means the request was interrupted.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                Log.i(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission granted, updates requested, starting location updates");
                 // startStep3 has an empty body, so the granted path ends at the log line.
                 startStep3();
            } else {
                // On denial, the snackbar's action opens this app's details page in system
                // settings, built from the packageName saved in onCreate.
                showSnackbar(R.string.permission_denied_explanation, R.string.setting,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",packageName, null);
                                intent.setData(uri);
                                // NEW_TASK launches the settings screen in its own task rather
                                // than on this activity's stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    private void startStep3() {    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // requestQueue is null if update_version was never reached, so the queue is stopped only
        // when it exists.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Hands the permission list to PermissionsActivity with 0 as the request code.
     */
    private void startPermissionsActivity(String[] permission) {
       PermissionsActivity.startActivityForResult(this, 0, permission);
    }

}
