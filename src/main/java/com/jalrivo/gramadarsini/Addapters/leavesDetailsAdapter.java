/*
 * Binds a list of leave records to list rows, showing formatted dates, leave type, assigned
 * employee and a colour-coded status, and lets the user cancel a leave through a confirmation
 * dialog and a JSON POST. Each getView call rebuilds the shared fields storeData and dialog1, and
 * postLeave later reads the token from storeData and shows dialog1, so getView must have run
 * before any cancel is sent. On a successful cancel the adapter casts its context to
 * LeavesStatusReports and calls getleaveDetails so the host activity reloads the list.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.leavesDetails;
import com.jalrivo.gramadarsini.LeavesStatusReports;
import com.jalrivo.gramadarsini.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class leavesDetailsAdapter extends BaseAdapter {

    private Context context;
    StoreData storeData;
    String cancel_request;

    /**
     * The constructor stores the caller's list reference, and every count, item and bound row
     * reads from it on each call.
     */
    List<leavesDetails> getpost;
    AlertDialog.Builder builder;


    @Override
    public int getCount() {
        return getpost.size();
    }

    /**
     * The context must be a LeavesStatusReports activity, because a successful cancel casts it to
     * that type.
     */
    public leavesDetailsAdapter(List<leavesDetails> leaveDetails, Context ctx) {
        getpost = leaveDetails;
        context = ctx;
    }

    @Override
    public Object getItem(int position) {
        return getpost.get(position);
    }



    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions, so they change if the list order changes.
        return position;
    }

    Typeface fontAwesomeFont;
    Dialog dialog1;

    LinearLayout asigned_layout;

    ProgressDialog dialogp;

    /**
     * Created lazily on the first cancel request and reused by later ones.
     */
    RequestQueue requestQueue;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; it inflates with attachToRoot false because
        // the list view adds the row itself.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.leaves_details_adapter, parent, false);
        }

        // The FontAwesome typeface is used by the three status icon views below.
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

         // Recreated on every bind; postLeave reads the user token from whichever instance was set
         // last.
         storeData = new StoreData(context);
        final TextView date = (TextView) v.findViewById(R.id.date);
        TextView from_date = (TextView) v.findViewById(R.id.from_date);
        TextView to_date = (TextView) v.findViewById(R.id.to_date);

        TextView inprog = (TextView) v.findViewById(R.id.inprog);
        TextView approved = (TextView) v.findViewById(R.id.approved);
        TextView rejected = (TextView) v.findViewById(R.id.rejected);

        LinearLayout reason_layout = (LinearLayout) v.findViewById(R.id.reason_layout);
        LinearLayout cancel_layout = (LinearLayout) v.findViewById(R.id.cancel_layout);

        TextView assigned_empname = (TextView) v.findViewById(R.id.assigned_empname);
        TextView reject_reason = (TextView) v.findViewById(R.id.reject_reason);
        TextView leave_status = (TextView) v.findViewById(R.id.leave_status);
        TextView leave_type = (TextView) v.findViewById(R.id.leave_type);
        TextView is_full = (TextView) v.findViewById(R.id.is_full);
        TextView request_cancel = (TextView) v.findViewById(R.id.request_cancel);

        Button cancel_leave = (Button) v.findViewById(R.id.cancel_leave);

        asigned_layout = (LinearLayout) v.findViewById(R.id.asgined_layout);


        // Resets optional sections first, because a recycled row may still show them from the
        // record it displayed before.
        reason_layout.setVisibility(View.GONE);
        cancel_layout.setVisibility(View.GONE);
        cancel_leave.setVisibility(View.GONE);


        try {

            // untitled, transparent progress dialog shown while a cancel request runs
            dialog1 = new Dialog(context);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.custom_progress_dialog);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog1.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        inprog.setTypeface(fontAwesomeFont);
        approved.setTypeface(fontAwesomeFont);
        rejected.setTypeface(fontAwesomeFont);



        // Creation date is shown as day, short month name and year by parseDateToddMMyyyy.
        date.setText(parseDateToddMMyyyy(getpost.get(position).getCreated_at()));



        // Equal raw from and to strings mean a single-day leave: is_full "0" appends "(Half Day)"
        // and the to line is hidden. Otherwise both lines show, the second prefixed with "To".
        if (getpost.get(position).getTo_date().equalsIgnoreCase(getpost.get(position).getFrom_date())){
            to_date.setVisibility(View.GONE);

            if (getpost.get(position).getIs_full().equalsIgnoreCase("0")){

                from_date.setText(parseDateToddMMyyyy(getpost.get(position).getFrom_date())+" "+"(Half Day)");

            }else{
                from_date.setText(parseDateToddMMyyyy(getpost.get(position).getFrom_date()));

            }
        }else{
            to_date.setVisibility(View.VISIBLE);
            from_date.setText(parseDateToddMMyyyy(getpost.get(position).getFrom_date()));
            to_date.setText("To"+" "+parseDateToddMMyyyy(getpost.get(position).getTo_date()));

        }
        // Type code "99" is shown as "Week off" with no assigned employee; any other code shows
        // the leave name and the covering employee.
        if (getpost.get(position).getLeave_type().equalsIgnoreCase("99")) {

            leave_type.setText("Week off");
            asigned_layout.setVisibility(View.GONE);
        }else{
            leave_type.setText(getpost.get(position).getLeave_name());
            asigned_layout.setVisibility(View.VISIBLE);
            assigned_empname.setText(getpost.get(position).getAssigned_employee_name());
        }

        // Status "0" is Applied and "1" is Approved, and both offer the cancel button. Status "2"
        // is Rejected, which hides the button and shows the reject reason.
        if (getpost.get(position).getStatus().equalsIgnoreCase("0")){
            leave_status.setText("Applied");
            leave_status.setTextColor(context.getResources().getColor(R.color.colorAccent));
            cancel_leave.setVisibility(View.VISIBLE);
            reason_layout.setVisibility(View.GONE);
        }else
            if (getpost.get(position).getStatus().equalsIgnoreCase("1")){
            leave_status.setText("Approved");
            leave_status.setTextColor(context.getResources().getColor(R.color.subtitle_layout));
                cancel_leave.setVisibility(View.VISIBLE);
                reason_layout.setVisibility(View.GONE);
        }else
            if (getpost.get(position).getStatus().equalsIgnoreCase("2")){
            leave_status.setText("Rejected");
                leave_status.setTextColor(context.getResources().getColor(R.color.red_color));
                reason_layout.setVisibility(View.VISIBLE);
                cancel_leave.setVisibility(View.GONE);
                reject_reason.setText(getpost.get(position).getReject_reason());

        }
        // Runs after the status block so that a cancelled record hides the cancel button even when
        // the status made it visible.
        if (getpost.get(position).getIs_cancelled().equalsIgnoreCase("1")){
            cancel_leave.setVisibility(View.GONE);
            cancel_layout.setVisibility(View.VISIBLE);
            request_cancel.setText("Requested leave was cancel by user");
        }


        // Tapping the rejected icon opens the reason popup only when the record's status is "2".
        rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getpost.get(position).getStatus().equalsIgnoreCase("2")){
                    showRejectReason(getpost.get(position).getReject_reason());
                }

            }
        });

        // The confirmation cannot be dismissed by tapping outside it. Yes sends the cancel for
        // this row's id, captured through the final position; No only closes the dialog.
        cancel_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder = new AlertDialog.Builder(context);

                builder.setMessage("")
                        .setTitle("Leave Status");

                builder.setMessage("Do you want to Cancel  Request ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                postLeave(getpost.get(position).getId());

                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("Leave Status");
                alert.show();
            }
        });


        return v;
    }

    /**
     * Builds a body of the form {"leave_id": id} and shows the progress dialog. It then queues a
     * POST to the cancelLeave endpoint, with the user token as a query parameter. Both the success
     * and error callbacks dismiss the dialog and show a toast.
     */
    private void postLeave(String leave_id) {


        JSONObject jo = new JSONObject();
        try {

            jo.put("leave_id",leave_id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.example/api/cancelLeave?token="+storeData.getUsertoken();


        try {
            dialog1.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The queue is built once and then shared by all later cancel requests from this adapter.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);


        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the toast, the host activity reloads the leave list, so the cancelled flag
                // comes back from the server.
                Toast.makeText(context, "Cancel Successfully!", Toast.LENGTH_LONG).show();

                ((LeavesStatusReports) context).getleaveDetails();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog1.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Cancel Failed!", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Marks the body as JSON and the call as an XMLHttpRequest-style request.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");

                return headers;
            }

        };
        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(objectRequest);

    }

    /**
     * Parses with yyyy-MM-dd and formats with dd MMM yyyy, so the month appears as a short name in
     * the default locale. Text that fails to parse is logged and null is returned, which leaves
     * the TextView empty.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd MMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Inflates the reject_reason_popup layout, fills in the reason and shows it in a dialog with a
     * fixed title and message. The OK listener is empty, because pressing the button already
     * closes the dialog.
     */
    public void showRejectReason(String reason) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.reject_reason_popup, null);
        dialogBuilder.setView(dialogView);
        TextView reject_reason = (TextView) dialogView.findViewById(R.id.reject_reason);

        reject_reason.setText(reason);


        dialogBuilder.setTitle("Attendance");
        dialogBuilder.setMessage("Reject Reason");
        dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.create().show();
    }
}
