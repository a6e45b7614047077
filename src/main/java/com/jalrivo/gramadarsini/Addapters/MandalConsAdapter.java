/*
 * Lists consolidated attendance counts per location in a RecyclerView and opens a detail report
 * when a count is tapped. Each row shows the location name and the total, present, absent,
 * early-leaver, late-comer and deviator counts from a Consolidatedmodel. Tapping any count except
 * the total calls PassActivity with a fixed keyword. PassActivity starts MandalConsolideReports
 * with that keyword, the row's ids and the single date given to the constructor, which every row
 * shares.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Bean.Consolidatedmodel;
import com.jalrivo.gramadarsini.Consolidate.MandalConsolideReports;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class MandalConsAdapter extends RecyclerView.Adapter<MandalConsAdapter.MyViewHolder> {

    ArrayList<String> selected = new ArrayList<String>();
    Typeface fontAwesomeFont;
    List<Consolidatedmodel> sublist;
    List<Consolidatedmodel> subListFiltered;
    private Context context;

    Dialog dialog1;
    ProgressDialog dialogp;
    /**
     * This is the report date supplied by the caller, and it is forwarded unchanged in every
     * Intent this adapter starts.
     */
    String date;

    public MandalConsAdapter(List<Consolidatedmodel> summaryList, Context context, String date) {


        this.context = context;
        this.sublist = summaryList;
        this.subListFiltered = summaryList;
        this.date = date;

    }

    @Override
    public MandalConsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consolidateaddapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MandalConsAdapter.MyViewHolder holder, final int position) {
        final Consolidatedmodel exp = subListFiltered.get(position);


        holder.departmentname.setText(exp.getLocation_name());
        holder.totlaemployee.setText(exp.getTotalEmployees());
        holder.present.setText(exp.getPresentEmployees());
        holder.absent.setText(exp.getAbsentEmployees());
        holder.earlyleave.setText(exp.getEarlyLeavers());
        holder.latecomers.setText(exp.getLateComers());
        holder.devlators.setText(exp.getDeviators());


        // The five count views each get their own listener. The report screen receives one of the
        // status values "present", "absent", "latecomers", "earlyleavers" or "deviators", and the
        // total view has no listener at all.
        holder.present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PassActivity("present", exp.getId(), exp.getDepartment_id(), exp.getLocation_id());


            }
        });


        holder.absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassActivity("absent", exp.getId(), exp.getDepartment_id(), exp.getLocation_id());

            }
        });

        holder.latecomers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PassActivity("latecomers", exp.getId(), exp.getDepartment_id(), exp.getLocation_id());

            }
        });

        holder.earlyleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassActivity("earlyleavers", exp.getId(), exp.getDepartment_id(), exp.getLocation_id());


            }
        });

        holder.devlators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassActivity("deviators", exp.getId(), exp.getDepartment_id(), exp.getLocation_id());


            }
        });


    }

    /**
     * The row's getId arrives as wok_id and is sent as work_id, the department id arrives as id
     * and is sent as department_id, and loc_id is sent as loc_id. startActivity is called on the
     * constructor's context with no new-task flag, so that context is expected to be an Activity.
     */
    private void PassActivity(String status, String wok_id, String id, String loc_id) {

        Intent i = new Intent(context, MandalConsolideReports.class);
        i.putExtra("status", status);
        i.putExtra("date", date);
        i.putExtra("work_id", wok_id);
        i.putExtra("department_id", id);
        i.putExtra("loc_id", loc_id);
        context.startActivity(i);

    }

    @Override
    public int getItemCount() {
        // The count is read from the list passed in each time it is asked for, so it follows
        // changes made to that list.
        return subListFiltered.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView departmentname, totlaemployee, present, absent, latecomers, earlyleave, devlators;

        ImageView check;


        public MyViewHolder(View view) {
            super(view);
            totlaemployee = view.findViewById(R.id.totlaemployee);
            departmentname = view.findViewById(R.id.departmentname);
            present = view.findViewById(R.id.present);
            absent = view.findViewById(R.id.absent);
            latecomers = view.findViewById(R.id.latecomers);
            earlyleave = view.findViewById(R.id.earlyleave);
            devlators = view.findViewById(R.id.devlators);


        }
    }


}
