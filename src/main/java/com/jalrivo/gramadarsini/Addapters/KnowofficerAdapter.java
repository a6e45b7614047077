/*
 * Shows officer contact cards in a RecyclerView, where each knowofficerModel supplies a name,
 * designation, mobile number and an optional profile image. MyViewHolder caches the four views
 * once per inflated card, and onBindViewHolder refills them for whichever entry a recycled card is
 * moved to.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalrivo.gramadarsini.Bean.knowofficerModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

public class KnowofficerAdapter extends RecyclerView.Adapter<KnowofficerAdapter.MyViewHolder> {
    private List<knowofficerModel> dataSet;
    private Context ctx;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView officerName;
        TextView officerDesignation;
        TextView officerMoile;
        ImageView officerImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.officerName=itemView.findViewById(R.id.officer_name);
            this.officerDesignation=itemView.findViewById(R.id.officer_designation);
            this.officerMoile=itemView.findViewById(R.id.officer_mobbile);
            this.officerImage=itemView.findViewById(R.id.officer_img);
        }
    }

    public KnowofficerAdapter(List<knowofficerModel> data, Context ctx) {
        this.dataSet = data;
        this.ctx=ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, so the RecyclerView adds the card and applies the parent's
        // layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.officerdetails_adapter, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        knowofficerModel model = dataSet.get(listPosition);

        TextView oName = holder.officerName;
        TextView oDesignation = holder.officerDesignation;
        TextView oMobile = holder.officerMoile;
        ImageView oImage = holder.officerImage;

        oName.setText(model.getName());
        oDesignation.setText(model.getDesignation());
        oMobile.setText(model.getMobile_no());
        // A profile picture is requested only when the file name is neither "null" nor empty; the
        // name is appended to the server's profile image folder.
        if(!model.getProfile_image().equalsIgnoreCase("null")&&!model.getProfile_image().equalsIgnoreCase("")&&!model.getProfile_image()
                .equalsIgnoreCase(null)){
            Picasso.with(ctx).load("https://app.example/public/storage/profile_images/"+model.getProfile_image()).into(oImage);
        }else {
            // Cards are recycled, so a load started for an earlier officer could still finish into
            // this view; cancelling it first keeps the placeholder from being replaced by another
            // officer's picture.
            Picasso.with(ctx).cancelRequest(oImage);
            oImage.setImageResource(R.mipmap.imagenotava);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the count follows that list once the adapter is
        // notified of a change.
        return dataSet.size();
    }

}
