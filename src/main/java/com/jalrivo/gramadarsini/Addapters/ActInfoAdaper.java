/*
 * Shows a list of ActinfoModel items as tappable cards, each with its title and an icon glyph
 * drawn from a bundled icon font. Tapping a card opens ActInfoDetailsActivity with that item's id
 * and title as the "actinfo_id" and "title" extras. The list is held by reference, and its size
 * drives getItemCount.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.ActInfoDetailsActivity;
import com.jalrivo.gramadarsini.Bean.ActinfoModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

public class ActInfoAdaper extends RecyclerView.Adapter<ActInfoAdaper.MyViewHolder> {
    private List<ActinfoModel> dataSet;
    private Context ctx;

    /**
     * ctx serves both to load the font asset and to start the details screen, and the intent
     * carries no new-task flag, so ctx should be an activity context.
     */
    public ActInfoAdaper(List<ActinfoModel> data, Context ctx) {
        this.dataSet = data;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.actinfo_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder,  final int listPosition) {
        ActinfoModel model = dataSet.get(listPosition);
        TextView textViewName = holder.title;
        LinearLayout card_layout = holder.card_layout;
        // The typeface is loaded from assets on every bind, and nextIcon renders its glyph through
        // this font.
        Typeface fontAwesomeFont = Typeface.createFromAsset(ctx.getAssets(), "fontawesome-webfont.ttf");
        holder.nextIcon.setTypeface(fontAwesomeFont);

        textViewName.setText(model.getTitle());
        card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, ActInfoDetailsActivity.class);
                // listPosition is fixed when the row is bound, so the click reads whichever item
                // sits at that index in dataSet at click time.
                intent.putExtra("actinfo_id", (dataSet.get(listPosition).getId()));
                intent.putExtra("title", (dataSet.get(listPosition).getTitle()));
                ctx.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder  {
        TextView title,nextIcon;
        LinearLayout card_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.act_title);
            this.nextIcon=(TextView)itemView.findViewById(R.id.nextlist1);
            this.card_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout_card);
        }

    }
}
