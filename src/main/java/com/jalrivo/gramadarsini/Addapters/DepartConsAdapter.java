/*
 * Shows one row per location in a consolidated attendance summary, with its name, total staff and
 * five counts. Tapping any of the five counts opens LocationwiseConsolideReports for that row,
 * passing a fixed status key, the report date given to the constructor and the row's id. The name
 * and total cells carry no click handling, and the list is held by reference with its size as the
 * item count.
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
import com.jalrivo.gramadarsini.Consolidate.LocationwiseConsolideReports;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class DepartConsAdapter extends RecyclerView.Adapter<DepartConsAdapter.MyViewHolder> {
    private Context context;
    Typeface fontAwesomeFont;
    Dialog dialog1;
    ProgressDialog dialogp;
    List<Consolidatedmodel> sublist;
    List<Consolidatedmodel> subListFiltered;
    ArrayList<String> selected = new ArrayList<>();
    String date;
    /**
     * date is stored as given and passed unchanged to every report screen opened from these rows.
     */
    public DepartConsAdapter(List<Consolidatedmodel> summaryList, Context context,String date) {
        this.context = context;
        this.sublist = summaryList;
        this.subListFiltered = summaryList;
        this.date=date;
    }

    @Override
    public DepartConsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consolidateaddapter, parent, false);

        return new DepartConsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DepartConsAdapter.MyViewHolder holder, final int position) {

        // Each getter's result goes straight into setText, with no formatting or null handling
        // here.
        final Consolidatedmodel exp = subListFiltered.get(position);
        holder.departmentname.setText(exp.getLocation_name());
        holder.totlaemployee.setText(exp.getTotalEmployees());
        holder.present.setText(exp.getPresentEmployees());
        holder.absent.setText(exp.getAbsentEmployees());
        holder.earlyleave.setText(exp.getEarlyLeavers());
        holder.latecomers.setText(exp.getLateComers());
        holder.devlators.setText(exp.getDeviators());


    // Each count cell maps to a fixed status key: present, absent, latecomers, earlyleavers or
    // deviators.
    holder.present.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PassActivity("present",exp.getId());
        }
    });
        holder.absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassActivity("absent",exp.getId());
            }
        });
        holder.latecomers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassActivity("latecomers",exp.getId());
            }
        });
        holder.earlyleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassActivity("earlyleavers",exp.getId());
            }
        });
        holder.devlators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PassActivity("deviators",exp.getId());
            }
        });
    }

    /**
     * Builds the report intent from the status key, the adapter's date and the row's id as
     * "department_id". For example, tapping absent on a row whose id is "7" opens the report with
     * status "absent" and department_id "7".
     */
    private void PassActivity(String status,String id) {
        Intent intent = new Intent(context,
                LocationwiseConsolideReports.class);
        intent.putExtra("status",status);
        intent.putExtra("date",date);
        intent.putExtra("department_id",id);

        // The intent carries no new-task flag, so context should be an activity context.
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return subListFiltered.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView totlaemployee, departmentname, present, absent, latecomers, earlyleave, devlators;
        ImageView check;

        public MyViewHolder(View view) {
            super(view);

            totlaemployee = (TextView) view.findViewById(R.id.totlaemployee);
            departmentname = (TextView) view.findViewById(R.id.departmentname);
            present = (TextView) view.findViewById(R.id.present);
            absent = (TextView) view.findViewById(R.id.absent);
            latecomers = (TextView) view.findViewById(R.id.latecomers);
            earlyleave = (TextView) view.findViewById(R.id.earlyleave);
            devlators = (TextView) view.findViewById(R.id.devlators);

        }

    }
}
