/*
 * Feeds a ListView with nursery inspection records, showing for each NurseriesInspectionModel the
 * location, date, GP name, nursery name, remarks and a photo. GP and nursery names that are the
 * text "null" or only whitespace are blanked, and such remarks show " - NA -". The photo is loaded
 * with Picasso from the server's nursery inspection storage unless the file name is empty or
 * "null", in which case a placeholder image is shown.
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
import com.jalrivo.gramadarsini.Bean.NurseriesInspectionModel;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class NurseriesInspectionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NurseriesInspectionModel> departlist;
    List<NurseriesInspectionModel> getpost;


    @Override
    public int getCount() {
        return getpost.size();
    }

    public NurseriesInspectionAdapter(List<NurseriesInspectionModel> getpost, Context context) {

        this.getpost = getpost;
        departlist = new ArrayList<NurseriesInspectionModel>();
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
        // A row is inflated only when no recycled view is given; all views are reassigned below,
        // so reused rows never keep old values.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.nurseriesinspection_adapter, parent, false);


        }

        ImageView pic = (ImageView) convertView.findViewById(R.id.photo);

        TextView name = (TextView) convertView.findViewById(R.id.mandal_name);
        TextView gp_name = (TextView) convertView.findViewById(R.id.gpname);
        TextView nursery_name = (TextView) convertView.findViewById(R.id.nersery_name);
        TextView date = (TextView) convertView.findViewById(R.id.datep);
        TextView comments = (TextView) convertView.findViewById(R.id.nursery_remarks);


        // The location name and date are shown as received, without the "null" and blank checks
        // applied to the other fields.
        name.setText(getpost.get(position).getLocation_name());
        date.setText(getpost.get(position).getDate());

        // A name is shown only when it is neither "null" in any case nor empty after trimming; for
        // example "  " is replaced by an empty string.
        if (!getpost.get(position).getGp_name().equalsIgnoreCase("null") && !getpost.get(position).getGp_name().trim().equalsIgnoreCase("")) {

            gp_name.setText(getpost.get(position).getGp_name());

        } else {
            gp_name.setText("");
        }


        if (!getpost.get(position).getNursery_name().equalsIgnoreCase("null") && !getpost.get(position).getNursery_name().trim().equalsIgnoreCase("")) {

            nursery_name.setText(getpost.get(position).getNursery_name());

        } else {
            nursery_name.setText("");
        }


        // This is the reverse test: "null" or whitespace-only remarks get the " - NA -" text, and
        // anything else is shown as is.
        if (getpost.get(position).getRemarks().equalsIgnoreCase("null") || getpost.get(position).getRemarks().trim().equalsIgnoreCase("")) {

            comments.setText(" - NA -");

        } else {

            comments.setText(getpost.get(position).getRemarks());
        }



        // Unlike the text fields, the file name is not trimmed, so a whitespace-only name still
        // triggers a network load.
        if (getpost.get(position).getPhotograph().equalsIgnoreCase("") || getpost.get(position).getPhotograph().equalsIgnoreCase("null")) {

            pic.setImageResource(R.mipmap.imagenotava);

        } else {

            // The file name is appended to the storage path, and skipMemoryCache stops Picasso
            // from reading or writing its memory cache for this image.
            Picasso.with(context).load("https://reports.example/public/storage/nurseryInspections/" + getpost.get(position).getPhotograph()).skipMemoryCache().into(pic);
        }


        return convertView;
    }
}
