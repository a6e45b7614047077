/*
 * Lists an organisation's headquarters in a ListView and lets each one be edited in a dialog.
 * getView binds a name, an Active or "-" status and a pen icon, and tapping the pen runs
 * EditPopup, which fills the add_headquarter dialog with that row's name and status. Submit calls
 * UpdateheadQuarters, which posts the edited name, status, organisation id and headquarter id as
 * JSON with the user's token, then on success closes the dialog and calls getheadQuarterlist on
 * the host screen. The dialog views and storeData are fields written by one step and read by the
 * next, so this order must hold.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.headquarters;
import com.jalrivo.gramadarsini.HeadQuarters;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HeadQuarterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set from context in each getView call and used as the owner of the edit dialog.
     */
    private Context contextForDialog = null;
    RadioGroup radioGroup;

    private ArrayList<headquarters> departlist;
    /**
     * Created in getView and read in UpdateheadQuarters for the organisation id and the request
     * token.
     */
    StoreData storeData;
    ProgressDialog dialog1;
    List<headquarters> getpost;
    private String URLs;
    private Typeface fontAwesomeFont;
    LinearLayout status_lay;

    RadioButton radioButton1, radioButton2;

    /**
     * headquaname and the two radio buttons are replaced each time EditPopup opens a dialog, so a
     * submit always reads the most recent dialog's inputs.
     */
    EditText shiftname, timein, timeout, headquaname;
    TextView shift_title, timein_icon, timeout_icon;
    private int mHour;
    private int mMinute;
    /**
     * update_dialog holds the open edit dialog so the close, cancel and success paths can all
     * dismiss it.
     */
    Dialog dialog, update_dialog;

    /**
     * Built on the first update and reused for later ones.
     */
    RequestQueue requestQueue;

    @Override
    public int getCount() {
        return getpost.size();
    }

    /**
     * Keeps the caller's list by reference; an edit is never written into it, and the list shown
     * changes only through the host screen.
     */
    public HeadQuarterAdapter(List<headquarters> getpost, Context context) {
        this.getpost = getpost;
        this.departlist = new ArrayList<>();
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headquarter_adapter, parent, false);
        }

        // Refreshed on every row bind; the edit flow relies on these having been set before any
        // pen is tapped.
        contextForDialog = context;
        storeData = new StoreData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        TextView title = (TextView) convertView.findViewById(R.id.headtitle);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView edit = (TextView) convertView.findViewById(R.id.edit);

        edit.setText(context.getString(R.string.edit_icon_pen));
        edit.setTypeface(fontAwesomeFont);

        title.setText(getpost.get(pos).getLocation_name());

        // Only a status of exactly "1" (any case) counts as active; "0", "" or anything else shows
        // "-".
        if (getpost.get(pos).getHead_status().equalsIgnoreCase("1")) {
            status.setText("Active");

        } else {
            status.setText("-");
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditPopup(pos);
            }
        });


        return convertView;
    }

    private void EditPopup(int pos) {
        // On API 21 exactly, the dialog gets the platform Material light theme with no action bar;
        // every other version uses the context's default dialog theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            update_dialog = new Dialog(contextForDialog, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        } else {
            update_dialog = new Dialog(contextForDialog);
        }

        update_dialog.setContentView(R.layout.add_headquarter);
        // Not cancelable, so back press or an outside touch won't close it; only close, cancel or
        // a successful update do.
        update_dialog.setCancelable(false);

        TextView title = (TextView) update_dialog.findViewById(R.id.title);
        title.setText("Edit Head Quarter");

        TextView close = (TextView) update_dialog.findViewById(R.id.close);

        headquaname = (EditText) update_dialog.findViewById(R.id.headqua_name);

        Button cancel_btn = (Button) update_dialog.findViewById(R.id.cancel_btn);
        Button submit_btn = (Button) update_dialog.findViewById(R.id.depart_submit);
        radioButton1 = (RadioButton) update_dialog.findViewById(R.id.radioButton);
        radioButton2 = (RadioButton) update_dialog.findViewById(R.id.radioButton2);

        //Set tint
        setButtonTint(cancel_btn, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        setButtonTint(submit_btn, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        close.setText(context.getString(R.string.close_icon));
        close.setTypeface(fontAwesomeFont);


        headquaname.setText(getpost.get(pos).getLocation_name());


        // Mirrors the list status: "1" checks the first button and any other value the second.
        if (getpost.get(pos).getHead_status().equalsIgnoreCase("1")) {
            radioButton1.setChecked(true);

        } else {

            radioButton2.setChecked(true);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_dialog.dismiss();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location id becomes a String by concatenation, e.g. 7 becomes "7"; pos is
                // captured per dialog, so submit targets the row that opened it.
                UpdateheadQuarters(getpost.get(pos).getLocation_id() + "");
            }
        });


        update_dialog.show();
    }

    private void UpdateheadQuarters(String head_id) {
        String url;
        // Body fields come from the dialog and storeData; if a put throws, the exception is
        // printed and the request still goes out with the fields added so far.
        JSONObject json = new JSONObject();
        try {


            json.put("headquarter_id", head_id);
            json.put("headquarter_name", headquaname.getText().toString());
            json.put("organization_id", storeData.getOrganization_id());
            // Status is sent as the number 1 when the first button is checked and 0 otherwise.
            json.put("status", radioButton1.isChecked() ? 1 : 0);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The token travels in the query string, while the JSON body carries the edit.
        url = "https://app.example/api/editHeadquarter?token=" + storeData.getUsertoken();

        // Showing and dismissing the progress dialog are each wrapped, so an exception there is
        // printed and does not stop the request or its callbacks.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, "Updated Successfully!", Toast.LENGTH_LONG).show();
                        // The success path closes the edit dialog and then calls
                        // getheadQuarterlist on the host; context must be a HeadQuarters activity
                        // or the cast throws ClassCastException.
                        update_dialog.dismiss();
                        ((HeadQuarters) context).getheadQuarterlist();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On failure the edit dialog stays open with the typed values, so the user
                        // can submit again or cancel.
                        Toast.makeText(context, "Updated Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body and sends the X-Requested-With header set to
                // XMLHttpRequest.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");

                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * AppCompatButton instances use the support tint setter, which works below API 21; any other
     * view goes through the platform setBackgroundTintList, added in API 21.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }

    }
}
