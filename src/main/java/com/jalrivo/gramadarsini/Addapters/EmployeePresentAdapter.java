/*
 * Renders one row per EmployeePresentModel with name, date, department, working place, time in,
 * time out and mobile number. The list given to the constructor backs the count, the items and the
 * rows. getView reuses an offered row or inflates a new one, then overwrites every field so
 * nothing stale remains.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.EmployeePresentModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

/** The employees present in a report: name, day, department, work place, time in and time out. */
public class EmployeePresentAdapter extends BaseAdapter {
    private Context context;
    List<EmployeePresentModel> getpost;

    public EmployeePresentAdapter(List<EmployeePresentModel> getpost, Context context) {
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
        // Inflation happens only for a fresh row, because a reused row already has the layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.employeepresentaddapter, parent, false);
        }
        // Values are shown as received except time out. A time out equal to the text "null" in any
        // case prints as "Time Out : " with nothing after it, while "18:05" prints as "Time Out :
        // 18:05". equalsIgnoreCase is called on the value itself, so getTime_out must return a
        // non-null string.
        EmployeePresentModel model = getpost.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.date)).setText(model.getDate());
        ((TextView) convertView.findViewById(R.id.department)).setText(model.getDepartment());
        ((TextView) convertView.findViewById(R.id.working_place)).setText(model.getPresent_working_place());
        ((TextView) convertView.findViewById(R.id.time_in)).setText("Time In : " + model.getTime_in());
        ((TextView) convertView.findViewById(R.id.time_out)).setText("Time Out : "
                + (model.getTime_out().equalsIgnoreCase("null") ? "" : model.getTime_out()));
        ((TextView) convertView.findViewById(R.id.mobile_no)).setText(model.getMobile_no());
        return convertView;
    }
}
