/*
 * Shows timber depot cards with name, email, mobile and auction date as labelled text, and the
 * address as HTML inside a WebView on each row. The address HTML gets a light-grey text style
 * prepended and its CRLF pairs removed, then is loaded with JavaScript off. When loading finishes,
 * the WebView background is set to the dfo_color resource.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Bean.TimberDeposModel;
import com.jalrivo.gramadarsini.R;

import java.util.List;

public class TimberDepoAdapter extends RecyclerView.Adapter<TimberDepoAdapter.MyViewHolder> {
    private List<TimberDeposModel> dataSet;
    private Context ctx;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView deponame,depo_email,depo_mobile,auction;
        WebView web_address;
        LinearLayout card_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.deponame= (TextView)itemView.findViewById(R.id.depo_name);
            this.depo_email = (TextView)itemView.findViewById(R.id.depo_email);
            this.depo_mobile= (TextView)itemView.findViewById(R.id.depo_mobile);
            this.auction = (TextView)itemView.findViewById(R.id.auction_date);
            this.web_address = (WebView) itemView.findViewById(R.id.web_address);

        }
    }

    public TimberDepoAdapter(List<TimberDeposModel> data,Context ctx) {
        this.dataSet = data;
        this.ctx = ctx;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timberdepo_adapter, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {

        // Every field of the row is set on each bind, so recycled cards never keep another depot's
        // text.
        final TimberDeposModel model = dataSet.get(listPosition);
        TextView deponame = holder.deponame;
        TextView depo_email = holder.depo_email;
        TextView depo_mobile = holder.depo_mobile;
        TextView auction = holder.auction;
        WebView address = holder.web_address;

        deponame.setText(model.getName());
        depo_email.setText("Email  "+model.getEmail());
        depo_mobile.setText("For more info Contact @  "+model.getMobile());
        auction.setText("Auction On  "+ model.getAuction_on());

        String text = model.getAddress();
        // "Line1\r\nLine2" becomes "Line1Line2"; breaks inside the address come from its own HTML
        // tags.
        String result = "<style>body{color:rgb(209,209,209);}</style>" + text.replace("\r\n","");
        address.getSettings().setJavaScriptEnabled(false);
        // The charset is given inside the MIME type, with the encoding argument left null.
        address.loadData(result, "text/html; charset=UTF-8", null);

        // Once the address HTML is loaded, recolour the view background
        address.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // address is the same WebView as view, captured from the bound holder.
                address.setBackgroundColor(ctx.getResources().getColor(R.color.dfo_color));

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

}
