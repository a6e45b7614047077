/*
 * Feeds a ListView with client punch records, showing for each PunchLocationModel the client name,
 * date-time, client type, location, comments and a photo. Client type and location values that are
 * the text "null" or only whitespace are blanked, and such comments show " - NA -". The image is
 * loaded with Picasso from the server's client storage unless its name is empty or "null", in
 * which case a placeholder is shown.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.PunchLocationModel;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class PunchLocationAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PunchLocationModel> departlist;
    List<PunchLocationModel> getpost;


    @Override
    public int getCount() {
        return getpost.size();
    }

    public PunchLocationAdapter(List<PunchLocationModel> getpost, Context context) {

        this.getpost = getpost;
        departlist = new ArrayList<PunchLocationModel>();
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
        // A row is inflated only when no recycled view is given; every view is set again below, so
        // reused rows show only the current record.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.punchlocationadapter, parent, false);


        }

        ImageView pic = (ImageView) convertView.findViewById(R.id.loctionpic);

        TextView loc = (TextView) convertView.findViewById(R.id.locationp);
        TextView comments = (TextView) convertView.findViewById(R.id.commentsp);
        TextView date = (TextView) convertView.findViewById(R.id.datep);
        TextView client_name = (TextView) convertView.findViewById(R.id.cli_name);
        TextView location = (TextView) convertView.findViewById(R.id.inst_name);

        // The client name and date-time are shown as received, with no "null" check.
        client_name.setText(getpost.get(position).getClient_name());
        date.setText(getpost.get(position).getDate_time());

        // The client type is written to the view held by loc, and the location text further down
        // goes into the view held by location.
        if (!getpost.get(position).getClientType().equalsIgnoreCase("null") && !getpost.get(position).getClientType().trim().equalsIgnoreCase("")) {

            loc.setText(getpost.get(position).getClientType());

        } else {
            loc.setText("");
        }


        if (!getpost.get(position).getLocation().equalsIgnoreCase("null") && !getpost.get(position).getLocation().trim().equalsIgnoreCase("")) {

            location.setText(getpost.get(position).getLocation());

        } else {
            location.setText("");
        }


        // Comments that are "null" in any case or blank after trimming show " - NA -" instead.
        if (getpost.get(position).getComments().equalsIgnoreCase("null") || getpost.get(position).getComments().trim().equalsIgnoreCase("")) {

            comments.setText(" - NA -");

        } else {

            comments.setText(getpost.get(position).getComments());
        }

        // An empty or "null" image name shows the placeholder, while a whitespace-only name still
        // goes to Picasso.
        if (getpost.get(position).getImage().equalsIgnoreCase("") || getpost.get(position).getImage().equalsIgnoreCase("null")) {

            pic.setImageResource(R.mipmap.imagenotava);

        } else {

            // The image name is appended to the clients storage path, and the memory cache is
            // skipped for both reading and writing.
            Picasso.with(context).load("https://reports.example/public/storage/clients/" + getpost.get(position).getImage()).skipMemoryCache().into(pic);
        }


        return convertView;
    }
}
