/*
 * Binds a RecyclerView of ActinfoModel entries, each card showing a client name, an optional logo
 * and a forward icon drawn with the FontAwesome font. MyViewHolder looks the views up once per
 * inflated card, and onBindViewHolder refills them for each entry and attaches a click listener
 * that opens ForestInspectionActivity with the entry's id under "inspect_id".
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.ActinfoModel;
import com.jalrivo.gramadarsini.ForestInspectionActivity;
import com.jalrivo.gramadarsini.R;

import java.util.List;

public class ForestworkTypesAdapter extends RecyclerView.Adapter<ForestworkTypesAdapter.MyViewHolder> {
    private List<ActinfoModel> dataSet;
    private Context ctx;
    /**
     * Caches the card's views so a rebind skips findViewById; each id must exist in
     * forestworktypes_adapter or the field stays null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView nextIcon;
        LinearLayout card_layout;
        ImageView circle_img;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.title =  itemView.findViewById(R.id.client_title);
            this.nextIcon=itemView.findViewById(R.id.nextlist1);
            this.card_layout=itemView.findViewById(R.id.linear_layout_card);
            this.circle_img=itemView.findViewById(R.id.cir_imageview);
        }
    }


    public ForestworkTypesAdapter(List<ActinfoModel> data, Context ctx) {
        this.dataSet = data;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the RecyclerView adds the view itself
        // and the parent's layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forestworktypes_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        ActinfoModel model = dataSet.get(listPosition);

        TextView title = holder.title;
        LinearLayout Card_layout = holder.card_layout;
        ImageView circleImage = holder.circle_img;

        // The font file is read from assets on every bind and applied to the arrow icon, so its
        // glyph text renders as a FontAwesome symbol.
        Typeface font = Typeface.createFromAsset(ctx.getAssets(), "fontawesome-webfont.ttf");
        holder.nextIcon.setTypeface(font);

        title.setText(model.getClient_name());
        // A logo is loaded only when its name is neither "null" nor empty; the file name is
        // appended to the server's client logo folder.
        if(!model.getLogo().equalsIgnoreCase("null")&&!model.getLogo().equalsIgnoreCase("")&&!model.getLogo()
                .equalsIgnoreCase(null)){
            Picasso.with(ctx).load("https://app.example/public/storage/clientLogos/"+model.getLogo()).into(circleImage);
        }
        Card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // model is effectively final, so each card's listener keeps the entry it was bound
                // with and sends that entry's id.
                ctx.startActivity(new Intent(ctx, ForestInspectionActivity.class).putExtra("inspect_id", model.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
