/*
 * Binds a list of JSON place records to RecyclerView rows and opens EcoPlaceDetails with the
 * tapped row's fields. onCreateViewHolder inflates a row, and MyViewHolder looks up its three
 * views once. onBindViewHolder then fills those views from the JSONObject at the bound position.
 * The list and Context given to the constructor are used for binding, for the click handler and
 * for getItemCount, so the list's size must match what the RecyclerView was last told about.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Ecotourism.EcoPlaceDetails;
import com.jalrivo.gramadarsini.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.util.List;

/** Rows of the ecotourism places; a row opens the place's details. */
public class EcoPlacesAdapter extends RecyclerView.Adapter<EcoPlacesAdapter.MyViewHolder> {
    /**
     * Prefix for a place picture: the record's image field is appended exactly as it is, with no
     * separator added between them.
     */
    public static final String IMAGE_URL = "https://records.example/public/storage/ecotourism/";
    private List<JSONObject> dataSet;
    private Context ctx;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView placeTitle;
        TextView description;
        ImageView placeImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.placeTitle = itemView.findViewById(R.id.place_title);
            this.description = itemView.findViewById(R.id.description);
            this.placeImage = itemView.findViewById(R.id.placeimage);
        }
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up on the next
     * bind.
     */
    public EcoPlacesAdapter(List<JSONObject> data, Context ctx) {
        this.dataSet = data;
        this.ctx = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ecotourismplaces_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        // optString returns an empty string for an absent key, so a missing field leaves the text
        // blank instead of throwing.
        final JSONObject place = dataSet.get(listPosition);
        holder.placeTitle.setText(place.optString("place_name"));
        holder.description.setText(place.optString("description"));
        // The placeholder is set first so a recycled row never keeps the previous place's picture
        // while the new one loads or when this place has none.
        holder.placeImage.setImageResource(R.mipmap.imagenotava);
        // Only a non-empty image name is fetched. An empty name keeps the placeholder set above.
        if (!place.optString("image").equals("")) {
            Picasso.with(ctx).load(IMAGE_URL + place.optString("image")).into(holder.placeImage);
        }
        // The listener captures this row's place, so re-binding a recycled holder replaces it with
        // the new row's record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id, name, description and image name are all passed as strings under the
                // keys place_id, place_name, description and image.
                Intent intent = new Intent(ctx, EcoPlaceDetails.class);
                intent.putExtra("place_id", place.optString("id"));
                intent.putExtra("place_name", place.optString("place_name"));
                intent.putExtra("description", place.optString("description"));
                intent.putExtra("image", place.optString("image"));
                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
