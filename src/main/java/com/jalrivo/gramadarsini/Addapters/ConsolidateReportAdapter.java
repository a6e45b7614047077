package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.ConsolidateReportsmodel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

/** The employees behind a count of the consolidated view. */
public class ConsolidateReportAdapter extends BaseAdapter {
    private Context context;
    List<ConsolidateReportsmodel> getpost;

    public ConsolidateReportAdapter(List<ConsolidateReportsmodel> getpost, Context context) {
        this.getpost = getpost;
        this.context = context;
    }

    @Override
    public int getCount() {
        return getpost.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.consolidatereportaddapter, parent, false);
        }
        ConsolidateReportsmodel model = getpost.get(position);
        ((TextView) convertView.findViewById(R.id.emp_name)).setText(model.getFirst_name() + " " + model.getLast_name());
        ((TextView) convertView.findViewById(R.id.designation)).setText(model.getDesignation());
        ((TextView) convertView.findViewById(R.id.department)).setText(model.getDepartment());
        ((TextView) convertView.findViewById(R.id.location)).setText(model.getLocation_name());
        ((TextView) convertView.findViewById(R.id.mobile_no)).setText(model.getMobile_no());
        ((TextView) convertView.findViewById(R.id.time_in)).setText("Time In : "
                + (model.getTime_in().equalsIgnoreCase("null") ? "" : model.getTime_in()));
        ((TextView) convertView.findViewById(R.id.time_out)).setText("Time Out : "
                + (model.getTime_out().equalsIgnoreCase("null") ? "" : model.getTime_out()));
        return convertView;
    }
}
