/*
 * Feeds a ListView with time-off records, one row per MarkoffModel showing the date, start and end
 * times, reason and total time. getView reuses a recycled row when it is given one and looks up
 * its views each time. Values that arrive as the text "null" are shown as a blank, except the
 * reason, which gets an NA marker.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.MarkoffModel;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class MarkoffAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MarkoffModel> departlist;
    List<MarkoffModel> getpost;




    @Override
    public int getCount() {
        return getpost.size();
    }

    public MarkoffAdapter(List<MarkoffModel> getpost, Context context) {

        this.getpost = getpost;
        departlist = new ArrayList<MarkoffModel>();
        this.context = context;
    }

    @Override
    public Object getItem(int position) {

        return getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids move whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view; every field is set again below,
        // so text from a row's earlier use never stays behind.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.markofftimeaddapter, parent, false);


        }

        TextView date = (TextView) convertView.findViewById(R.id.date);
        TextView timestart = (TextView) convertView.findViewById(R.id.timestart);
        TextView timeend = (TextView) convertView.findViewById(R.id.timeend);
        TextView reasons = (TextView) convertView.findViewById(R.id.reasons);

        TextView ttltime = (TextView) convertView.findViewById(R.id.ttltime);

        date.setText(getpost.get(position).getDate());




        // The check is case-insensitive, so "NULL" also counts as missing, and a missing start
        // shows a single space.
        if(!getpost.get(position).getTime_off_start().equalsIgnoreCase("null")){
            timestart.setText(getpost.get(position).getTime_off_start());
        }
        else {
            timestart.setText(" ");
        }


        if(!getpost.get(position).getTime_off_stop().equalsIgnoreCase("null")){
            timeend.setText(getpost.get(position).getTime_off_stop());
        }
        else {
            timeend.setText(" ");

        }

        // A missing reason shows "Reason  - NA - ", while missing times and total time are left
        // blank.
        if(!getpost.get(position).getReason().equalsIgnoreCase("null")){
            reasons.setText("Reason  : "+getpost.get(position).getReason());
        }
        else {
            reasons.setText("Reason  - NA - ");

        }

        if(!getpost.get(position).getTtl_time().equalsIgnoreCase("null")){
            ttltime.setText(getpost.get(position).getTtl_time());
        }
        else {
            ttltime.setText("");
        }







        return convertView;
    }
}
