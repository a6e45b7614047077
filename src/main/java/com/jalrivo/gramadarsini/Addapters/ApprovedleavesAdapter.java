/*
 * Lists leave requests inside a fragment and lets the viewer approve or reject those that are
 * still pending. Each row shows name, reason, type, designation and a date range; status "1" or
 * "2" shows a final label, and any other status shows the action buttons. Approving posts status
 * "1" directly, while rejecting first collects a reason in a dialog and then posts status "2".
 * After a successful post, postreason calls the fragment's GetDetails so it can refresh the list.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.ApprovedLeavesFragment;
import com.jalrivo.gramadarsini.Bean.LeaveModel;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApprovedleavesAdapter extends RecyclerView.Adapter<ApprovedleavesAdapter.MyViewHolder> {
    private ApprovedLeavesFragment context;
    Typeface fontAwesomeFont;
     Dialog dialog;

    List<LeaveModel> sublist;
    /**
     * Both list fields point at the same list given to the constructor; binding and the item count
     * read subListFiltered.
     */
    List<LeaveModel> subListFiltered;

    Dialog dialog1;
    int tabposition;
    ProgressDialog dialogp;
    ArrayList<String> selected=new ArrayList<>();

    public ApprovedleavesAdapter(List<LeaveModel> leaveList, ApprovedLeavesFragment context ) {
         this.context = context;
        this.sublist = leaveList;
        this.subListFiltered= leaveList;
        this.tabposition=tabposition;
    }

    @Override
    public ApprovedleavesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.requestedleaveaddapter, parent, false);

        return new ApprovedleavesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApprovedleavesAdapter.MyViewHolder holder, final int position) {

        final LeaveModel exp = subListFiltered.get(position);

        // Resolved through the fragment's activity, so binding needs the fragment to be attached.
        fontAwesomeFont = Typeface.createFromAsset(context.getActivity().getAssets(), "fontawesome-webfont.ttf");

        holder.name.setText(exp.getName());
        holder.emp_reson.setText(exp.getReason());
        holder.leavetype.setText(exp.getLeave_type());
        holder.emp_disg.setText(exp.getDesignation());

        // Status "1" and "2" are final and hide both action buttons; any other value shows approve
        // and reject instead of a status label.
        if(exp.getStatus().equalsIgnoreCase("1")){
            holder.leavestatus.setText("Approved");
            holder.leavestatus.setVisibility(View.VISIBLE);
            holder.approve.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }else if(exp.getStatus().equalsIgnoreCase("2")){
            holder.leavestatus.setText("Rejected");
            holder.leavestatus.setVisibility(View.VISIBLE);
            holder.approve.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
        }else {
            holder.leavestatus.setVisibility(View.GONE);
            holder.approve.setVisibility(View.VISIBLE);
            holder.reject.setVisibility(View.VISIBLE);
        }

        // With is_full "0" only from_date is shown. Otherwise a from_date equal to to_date shows
        // once, and unequal dates show as "<from>  to  <to>".
        if(exp.getIs_full().equalsIgnoreCase("0")){
            holder.leavedates.setText(exp.getFrom_date());
        }else {
            if(exp.getFrom_date().equalsIgnoreCase(exp.getTo_date())){
                holder.leavedates.setText(exp.getFrom_date());
            }else {
                holder.leavedates.setText(exp.getFrom_date()+"  to  "+exp.getTo_date());
            }


        }

        // Approving sends status "1" with the reason "approved" right away, while rejecting first
        // opens the reason dialog.
        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postreason(exp.getId(),"1","approved");
            }
        });

        holder.reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askRejectReason(exp.getId());
            }
        });
    }



    @Override
    public int getItemCount() {
        return  subListFiltered.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name,emp_reson,leavetype,emp_disg,leavedates,approve,reject,leavestatus;
        ImageView check;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView)view. findViewById(R.id.emp_name);
            emp_reson = (TextView)view. findViewById(R.id.emp_reson);
            leavetype = (TextView)view. findViewById(R.id.leavetype);
            emp_disg = (TextView)view. findViewById(R.id.emp_disg);
            leavedates =(TextView) view.findViewById(R.id.leavedates);
            approve=(TextView) view.findViewById(R.id.approve);
            reject=(TextView) view.findViewById(R.id.reject);
            leavestatus=(TextView) view.findViewById(R.id.leavestatus);

        }

    }
    /**
     * AppCompatButton takes its support tint setter; any other TextView uses the platform
     * setBackgroundTintList.
     */
    public static void setButtonTint(TextView button, ColorStateList tint) {
        if (button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            button.setBackgroundTintList(tint);
        }

    }
    /**
     * Builds a dialog with a single text field. Send posts status "2" with the typed text, and
     * Cancel only closes the dialog.
     */
    public void askRejectReason(final String id) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context.getActivity());
        View dialogView = ((LayoutInflater) context.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rejectedittext, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        dialogBuilder.setTitle("Reason for reject");
        dialogBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Blank input is still sent, because postreason turns an empty reason into
                // "rejected".
                postreason(id,"2",edt.getText().toString());
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog reasonDialog = dialogBuilder.create();
        reasonDialog.show();
    }

    /**
     * Posts a leave status change as JSON with leave_id, status and reject_reason, shows a
     * progress overlay while waiting, then refreshes through the fragment on success or shows a
     * toast on failure.
     */
    public void postreason(String pk,String status,String reason){

        JSONObject objects =new JSONObject();
        try {
            objects.put("leave_id",pk);
            objects.put("status",status);
            // For example, a reject with empty text sends reject_reason "rejected", and every
            // approval sends "approved".
            objects.put("reject_reason",reason.equalsIgnoreCase("")?"rejected":reason);
        }catch (Exception e){
            e.printStackTrace();
        }

        String URL = "https://backend.example/api/postStatusForLeavesSubmitted?token="+new StoreData(context.getActivity()).getUsertoken();
        try {
            // A fresh borderless progress dialog is made for each call and kept in the dialog
            // field for the callbacks to dismiss.
            dialog = new Dialog(context.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A new request queue is created from the application context on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(context.getActivity().getApplicationContext());
        // This Volley constructor sends a POST when the body is non-null, as it is here.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(URL, objects, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                   // Any exception thrown by the fragment's GetDetails is only logged, so the
                   // dialog has already been dismissed either way.
                   context.GetDetails();
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                Toast.makeText(context.getActivity(), "Unable to update the leave status", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }
}
