/*
 * Feeds an AdapterView one row per EmployeeModel, showing name, designation, department and mobile
 * number. getCount and getItem read the list given to the constructor. getView reuses a row view
 * when one is offered and inflates a new one only when none is.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.EmployeeModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

/** The employees absent in a report: name, designation, department and mobile. */
public class EmployeeAbsentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied. The item id reported below is simply the position in this
     * list.
     */
    List<EmployeeModel> getpost;

    public EmployeeAbsentAdapter(List<EmployeeModel> getpost, Context context) {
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
        // A new row is inflated only when none is offered. Every text view is overwritten below,
        // so a reused row shows no values from the employee it held before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.employeeadapter, parent, false);
        }
        EmployeeModel model = getpost.get(position);
        ((TextView) convertView.findViewById(R.id.emp_name)).setText(model.getEmp_name());
        ((TextView) convertView.findViewById(R.id.designation)).setText(model.getEmp_designation());
        ((TextView) convertView.findViewById(R.id.department)).setText(model.getEmp_department());
        ((TextView) convertView.findViewById(R.id.mobile_no)).setText(model.getEmp_mobile());
        return convertView;
    }
}
