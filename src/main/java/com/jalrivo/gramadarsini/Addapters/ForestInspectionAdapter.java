/*
 * Feeds a ListView with inspection entries, one row per PunchLocationModel, showing client name,
 * date-time, client type and comments. The adapter keeps the constructor's list by reference, so
 * count, item lookup and row binding all read the caller's current contents by position.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.PunchLocationModel;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class ForestInspectionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PunchLocationModel> departlist;

    List<PunchLocationModel> getpost;

    @Override
    public int getCount() {
        return getpost.size();
    }

    public ForestInspectionAdapter(List<PunchLocationModel> getpost, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the ListView offers one and inflates inspection_details only
        // otherwise; every field is set below on each call, so a reused row never keeps text from
        // its earlier item.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inspection_details, parent, false);
        }
        TextView designation = (TextView) convertView.findViewById(R.id.designation);
        TextView comments = (TextView) convertView.findViewById(R.id.commentsp);
        TextView datep = (TextView) convertView.findViewById(R.id.datep);
        TextView clname = (TextView) convertView.findViewById(R.id.cli_name);

        clname.setText(getpost.get(position).getClient_name());
        datep.setText(getpost.get(position).getDate_time());

        // The literal text "null" and blank or whitespace-only types both clear the designation,
        // e.g. "Range Officer" is shown but "null" or "  " leaves the field empty.
        if (!getpost.get(position).getClientType().equalsIgnoreCase("null") && !getpost.get(position).getClientType().trim().equalsIgnoreCase("")) {

            designation.setText(getpost.get(position).getClientType());
        } else {
            designation.setText("");
        }

        // Same test as the type, but a missing comment shows " - NA -" instead of an empty field.
        if (getpost.get(position).getComments().equalsIgnoreCase("null") || getpost.get(position).getComments().trim().equalsIgnoreCase("")) {
            comments.setText(" - NA -");
        } else {
            comments.setText(getpost.get(position).getComments());
        }


        return convertView;
    }
}
