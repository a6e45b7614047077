/*
 * Fills an attendance summary list, one row per day, with time in and time out, their locations,
 * photos loaded with Picasso, and whether each punch lies inside the fenced area. The fence check
 * compares each punch's deviation with the limit devi given to the constructor: a deviation
 * strictly above the limit shows "Outside fenced area" on red, otherwise "Inside fenced area".
 * Values arrive as strings where the text "null" marks a missing value, so fields are tested
 * against "null" (and images also against empty) before use. Rows reuse convertView when one is
 * supplied.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.AttSummarymodel;
import com.jalrivo.gramadarsini.R;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends BaseAdapter {
    List<AttSummarymodel> getpost;
    private Context context;
    /**
     * Allowed deviation, in the same unit as the deviation strings of each record.
     */
    private double devi;
    private ArrayList<AttSummarymodel> departlist;
    @Override
    public int getCount() {
        return getpost.size();
    }

    public SummaryAdapter(List<AttSummarymodel> getpost, final Context context, double Devi){
        this.getpost = getpost;
        this.departlist =  new ArrayList<AttSummarymodel>();
        this.context = context;
        this.devi=Devi;


    }
    @Override
    public Object getItem(int position) {
        return getpost.get(position);

    }
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        // Inflates only when there is no recycled row; views are then looked up again on every
        // call.
        if (gridView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.myattendanceaddapter, parent, false);

        }
        TextView date = (TextView) gridView.findViewById(R.id.date);
        TextView timein = (TextView) gridView.findViewById(R.id.timein);
        TextView locationin = (TextView) gridView.findViewById(R.id.locationin);
        final TextView dev_in = (TextView) gridView.findViewById(R.id.dev_in);
        final ImageView imagein = (ImageView) gridView.findViewById(R.id.imagein);
        TextView timeout = (TextView) gridView.findViewById(R.id.timeout);
        TextView dev_out = (TextView) gridView.findViewById(R.id.dev_out);
        TextView locationout = (TextView) gridView.findViewById(R.id.locationout);
        ImageView imageout = (ImageView) gridView.findViewById(R.id.imageout);

        date.setText(getpost.get(position).getDate());
        timein.setText("Time In : "+getpost.get(position).getTime_in());
        // A "null" location shows a fixed message instead of the word "null".
        if(!getpost.get(position).getTime_in_location().equalsIgnoreCase("null")){
            locationin.setText(getpost.get(position).getTime_in_location());
        }
        else{
            locationin.setText("Location is not Available");
        }

        // A deviation above the allowed limit means the punch happened outside the fence
        try {
            // With devi 100, a deviation "150.5" gives Outside and "100" gives Inside, since
            // equality is not above the limit. A value that does not parse, such as "null", throws
            // and the catch leaves the label blank on white.
            double  range = Double.parseDouble(getpost.get(position).getTime_in_deviation());
                if (devi < (range)) {
                dev_in.setText("Outside fenced area");
                dev_in.setBackgroundColor(Color.RED);
            } else {
                dev_in.setText("Inside fenced area");
                dev_in.setBackgroundColor(context.getResources().getColor(R.color.subtitle_layout));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dev_in.setText("");
            dev_in.setBackgroundColor(Color.WHITE);
        }
        // Empty or "null" image names show the placeholder; otherwise the name is appended to the
        // image storage path and loaded, skipping Picasso's memory cache.
        if(getpost.get(position).getTime_in_image().equalsIgnoreCase("") || getpost.get(position).getTime_in_image().equalsIgnoreCase("null")){
            imagein.setImageResource(R.mipmap.imagenotava);
        }
        else{
            Picasso.with(context)
                    .load("https://records.example/public/storage/employee_images/"+getpost.get(position).getTime_in_image())
                    .skipMemoryCache()
                    .into(imagein);
        }


        // Location present shows it; no location but a time out shows the unavailable message; no
        // time out at all leaves a blank, so an open day shows nothing here.
        if(!getpost.get(position).getTime_out_location().equalsIgnoreCase("null")){
            locationout.setText(getpost.get(position).getTime_out_location());
        }
        else if(!getpost.get(position).getTime_out().equalsIgnoreCase("null")){
            locationout.setText("Location is not Available");
        }
        else{
            locationout.setText(" ");
        }
        if(getpost.get(position).getTime_out_image().equalsIgnoreCase("") || getpost.get(position).getTime_out_image().equalsIgnoreCase("null")){
            imageout.setImageResource(R.mipmap.imagenotava);
        }
        else{
            Picasso.with(context)
                    .load("https://records.example/public/storage/employee_images/"+getpost.get(position).getTime_out_image())
                    .skipMemoryCache()
                    .into(imageout);
        }
        // A missing time out still shows the label with no time after it.
        if (getpost.get(position).getTime_out().equalsIgnoreCase("null")) {
            timeout.setText("Time Out : ");
        } else {
                timeout.setText("Time Out : "+getpost.get(position).getTime_out());
            }
        // The out deviation is tested for "null" first, so an open day is blank without reaching
        // the parse; the catch handles other unparsable values without printing.
        try {

            if(!(getpost.get(position).getTime_ot_deviation().equalsIgnoreCase("null"))){
                double   range = Double.parseDouble(getpost.get(position).getTime_ot_deviation());

                if (devi < (range)) {
                    dev_out.setText("Outside fenced area");
                    dev_out.setBackgroundColor(Color.RED);
                } else {
                    dev_out.setText("Inside fenced area");
                    dev_out.setBackgroundColor(context.getResources().getColor(R.color.subtitle_layout));
                }

            }
            else{
                dev_out.setText("");
                dev_out.setBackgroundColor(Color.WHITE);
            }

        }
        catch (Exception e) {
            dev_out.setText("");
            dev_out.setBackgroundColor(Color.WHITE);
        }

        return gridView;
    }


}
