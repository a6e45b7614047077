/*
 * Lists time-off entries, one row per TimeOffSummaryModel, with name, date, start, end and total
 * time. The constructor's list backs the count, the items and the rows. getView reuses an offered
 * row or inflates one, then rewrites all five texts.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrivo.gramadarsini.Bean.TimeOffSummaryModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

/** The staff's time off: who, which day, from, to and how long. */
public class TimeOffListAdapter extends BaseAdapter {
    private Context context;
    List<TimeOffSummaryModel> getpost;

    public TimeOffListAdapter(List<TimeOffSummaryModel> getpost, Context context) {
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
            // A new view is inflated only when no recycled row is offered.
            convertView = LayoutInflater.from(context).inflate(R.layout.timeoflistadapter, parent, false);
        }
        // The start time is shown as given. End and total times equal to the text "null" in any
        // case print empty, so "NULL" gives "To : " while "14:30" gives "To : 14:30". Both getters
        // must return non-null strings, because equalsIgnoreCase is called on them.
        TimeOffSummaryModel model = getpost.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.date)).setText(model.getDate());
        ((TextView) convertView.findViewById(R.id.timestart)).setText("From : " + model.getStart_time());
        ((TextView) convertView.findViewById(R.id.timeend)).setText("To : "
                + (model.getEnd_time().equalsIgnoreCase("null") ? "" : model.getEnd_time()));
        ((TextView) convertView.findViewById(R.id.ttltime)).setText("Total : "
                + (model.getTotaltime().equalsIgnoreCase("null") ? "" : model.getTotaltime()));
        return convertView;
    }
}
