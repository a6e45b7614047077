/*
 * Fills an adapter view with forest work categories from ForestworksModel items, showing each
 * category's name and, when one is named, its image fetched with Picasso. Tapping a card opens
 * ForestWorkTypes for that category, passing its id and name as intent extras, so each row leads
 * to that category's own screen.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.ForestworksModel;
import com.jalrivo.gramadarsini.ForestWorkTypes;
import com.jalrivo.gramadarsini.R;

import java.util.List;

public class ForestWorksAdapter extends BaseAdapter {

    List<ForestworksModel> forest_works;
    Context context;


    public ForestWorksAdapter(List<ForestworksModel> forest, Context mcontext) {
        this.forest_works = forest;
        this.context = mcontext;
    }


    @Override
    public int getCount() {
        return forest_works.size();
    }


    @Override
    public Object getItem(int position) {
        return forest_works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Bundles the three views of one row; it is created fresh in every getView call rather than
     * stored on the row as a tag.
     */
    public class Holder
    {
        TextView title;
        ImageView img;
        LinearLayout linear_layout_card;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder= new Holder();
        View rowView;
        // A new row is inflated on every call and convertView is ignored, so each row gets its own
        // views and click listener; with a null parent the layout root's layout params are not
        // resolved against the list.
        rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.forestworks_adapter, null, true);
        holder.img = (ImageView) rowView.findViewById(R.id.forest_workimage);
        holder.title = (TextView) rowView.findViewById(R.id.title_name);
        holder.linear_layout_card = (LinearLayout) rowView.findViewById(R.id.linear_layout_card);
        holder.title.setText(forest_works.get(position).getClient_type());
        // The image is requested only when its file name is neither the text "null" nor empty, and
        // the name is appended to the server's client-type image folder; otherwise the image view
        // keeps whatever the layout defines.
        if(!forest_works.get(position).getImage().equalsIgnoreCase("null")&&!forest_works.get(position).getImage().equalsIgnoreCase("")&&!forest_works.get(position)
        .getImage().equalsIgnoreCase(null))
        {

            Picasso.with(context).load("https://app.example/public/storage/client_type_images/"+forest_works.get(position).getImage
                    ()).into(holder.img);
        }

        holder.linear_layout_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position is final, so each listener reads the item its row was built for;
                // "client_type_id" and "client_type_name" are the keys the next screen has to
                // read.
                Intent intent=new Intent(context, ForestWorkTypes.class);
                intent.putExtra("client_type_id",forest_works.get(position).getId());
                intent.putExtra("client_type_name",forest_works.get(position).getClient_type());
                context.startActivity(intent);

            }
        });
        return rowView;
    }
}
