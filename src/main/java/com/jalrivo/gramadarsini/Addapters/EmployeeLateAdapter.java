/*
 * Shows one row per EmployeeLateComersModel for either late comers or early leavers, and the flag
 * given at construction picks which. Name, designation and department are filled the same way in
 * both modes. The time and hours lines switch between time in with lateness and time out with
 * earliness. Rows are reused when offered and otherwise inflated.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.EmployeeLateComersModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

/** The late comers (with their time in) or the early leavers (with their time out). */
public class EmployeeLateAdapter extends BaseAdapter {
    private Context context;
    List<EmployeeLateComersModel> getpost;
    /**
     * True selects the late-comer texts and false the early-leaver texts. It is read on every
     * getView call, so changing it alters only rows drawn afterwards.
     */
    boolean late;

    public EmployeeLateAdapter(List<EmployeeLateComersModel> getpost, Context context, boolean late) {
        this.getpost = getpost;
        this.context = context;
        this.late = late;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.employeelateadapter, parent, false);
        }
        EmployeeLateComersModel model = getpost.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.designation)).setText(model.getDesignation());
        ((TextView) convertView.findViewById(R.id.department)).setText(model.getDepartment());
        TextView time = convertView.findViewById(R.id.time);
        TextView hours = convertView.findViewById(R.id.hours);
        // Both branches write both views, so a recycled row never keeps a label from the other
        // mode. For example, a time in of 10:15 and a lateness of 00:45 render as "Time In :
        // 10:15" and "Late by : 00:45".
        if (late) {
            time.setText("Time In : " + model.getTime_in());
            hours.setText("Late by : " + model.getLateby());
        } else {
            time.setText("Time Out : " + model.getTime_out());
            hours.setText("Early by : " + model.getEarlyby());
        }
        return convertView;
    }
}
