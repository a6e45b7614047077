/*
 * Lists ecotourism activities with a price and a ticket-count field, storing each row's ticket
 * count and row total on its TicketingModel and showing the grand total in the gettotal view
 * handed in by the host. Every edit recomputes the sum over all rows into TotalPrice. The host's
 * proceed view is wired here: with a zero total it shows a toast, otherwise it opens a dialog for
 * name and mobile, and Submit posts the non-zero rows and the total as JSON with Volley. A
 * successful post finishes the host, so the context must be an Activity.
 */
package com.jalrivo.gramadarsini.Addapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Bean.TicketingModel;
import com.jalrivo.gramadarsini.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketingAdapter extends RecyclerView.Adapter<TicketingAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * The models, not the recycled views, hold the counts, so values survive scrolling.
     */
    public List<TicketingModel> editModelArrayList;

   /**
    * gettotal and proceed belong to the host screen; this adapter writes the total into one and
    * sets the click listener of the other.
    */
   TextView gettotal,proceed;
   Context context;
    public TicketingAdapter(List<TicketingModel> editModelArrayList, TextView gettotal, TextView proceed , Context ctx ) {
        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.gettotal = gettotal;
        this.proceed = proceed;
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.ticket_item, parent, false);
        final MyViewHolder myholder = new MyViewHolder(view);
        return myholder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {

        holder.activitname.setText(editModelArrayList.get(position).getActivity_name());
        holder.price.setText(editModelArrayList.get(position).getActivity_price()+" /-");
        // A count of 0 shows as an empty field; setText also triggers the row's TextWatcher.
        holder.editText.setText(editModelArrayList.get(position).getTickets() == 0 ? "" : String.valueOf(editModelArrayList.get(position).getTickets()));

        // The listener is set again on every bind and the last one wins; each reads TotalPrice at
        // click time, so all behave the same.
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(TotalPrice == 0 ){
                    Toast.makeText(context, "Please select any one of the above", Toast.LENGTH_SHORT).show();
                }else{

                    UploadTicketingDetails();
                }
            }
        });
        Log.d("print","yes");


    }
    int counted = 0;
    /**
     * Updated only by GetTotalcountValue, so it matches the last edit.
     */
    int TotalPrice = 0;
    @Override
    public int getItemCount() {
        return editModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        protected TextView activitname;
        protected TextView price;
        protected EditText editText;
        public MyViewHolder(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.editid);
            activitname = (TextView) itemView.findViewById(R.id.activitname);
            price = (TextView) itemView.findViewById(R.id.price);

            // Attached once per holder in the constructor, not per bind, so recycled rows do not
            // stack watchers; getAdapterPosition picks the model the row shows now.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recalculate this row's ticket total and the overall price on every edit
                    if(s.length()==0){
                        // Clearing the field zeroes both the ticket count and the row total before
                        // the sum is redone.
                        editModelArrayList.get(getAdapterPosition()).setTtlcountvalue(0);
                        editModelArrayList.get(getAdapterPosition()).setTickets(0);
                        GetTotalcountValue(editModelArrayList);

                    }

                    else {
                        editModelArrayList.get(getAdapterPosition()).setTickets(Integer.valueOf(editText.getText().toString()));
                        // The activity price must parse as an integer; 3 tickets at price "50"
                        // give countvalue "150" and a row total of 150.
                        editModelArrayList.get(getAdapterPosition()).setCountvalue(""+(Integer.valueOf(editText.getText().toString()) * Integer.valueOf(editModelArrayList.get(getAdapterPosition()).getActivity_price())));

                        int  rowPrice =   (Integer.valueOf(editText.getText().toString()) * Integer.valueOf(editModelArrayList.get(getAdapterPosition()).getActivity_price()));
                        editModelArrayList.get(getAdapterPosition()).setTtlcountvalue(rowPrice);
                        GetTotalcountValue(editModelArrayList);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }


            });
        }
    }

    /**
     * Sums row totals of every model, including rows not on screen, so rows of 150, 0 and 200 give
     * 350 whatever is visible.
     */
    private void GetTotalcountValue(List<TicketingModel> editModelArrayList) {
        TotalPrice = 0;
        int sum =0;
        for(int i = 0 ; i < editModelArrayList.size(); i++){
            sum = sum+editModelArrayList.get(i).getTtlcountvalue();
              }
        gettotal.setText(""+sum);
        TotalPrice = sum;
    }

    /**
     * The price field is prefilled with TotalPrice. Modify just closes the dialog with counts
     * kept, and because the dialog is not cancelable the user must press one of the two buttons.
     */
    private void UploadTicketingDetails() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.ticketdetails, null);
        final EditText name = promptsView.findViewById(R.id.et_username);
        final EditText mobile = promptsView.findViewById(R.id.et_mobile);
        EditText price = promptsView.findViewById(R.id.et_price);

        price.setText(""+TotalPrice);

        AlertDialog.Builder detailsBuilder = new AlertDialog.Builder(context);
        detailsBuilder.setTitle("Ticketing Info");
        detailsBuilder.setView(promptsView);
        detailsBuilder.setCancelable(false);
        detailsBuilder.setNegativeButton("Modify", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        detailsBuilder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                CheckOutDetails(name.getText().toString(), mobile.getText().toString());
            }
        });
        AlertDialog detailsDialog = detailsBuilder.create();
        detailsDialog.show();
    }

    /**
     * An empty activity list returns before any request is built.
     */
    private void CheckOutDetails(String Name, String Mobile) {

        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();

        if(editModelArrayList.size() == 0){
           return;
        }
        for(int i=0; i< editModelArrayList.size();i++) {
            // Rows with zero tickets are left out of the payload.
            if(!(editModelArrayList.get(i).getTickets() == 0)) {
                try {
                    JSONObject ticket = new JSONObject();
                    ticket.put("ecotourism_activity_id", editModelArrayList.get(i).getId());
                    ticket.put("no_of_persons", editModelArrayList.get(i).getTickets());
                    array.put(ticket);
                    object1.put("", array);
                } catch (Exception e) {
                e.printStackTrace();
                }

            }

        }

        // The body is
        // {"ticketDetails":[{"ecotourism_activity_id":…,"no_of_persons":…}],"total_price":…,"name":…,"mobile":…},
        // with name and mobile taken as typed.
        try {
            object.put("ticketDetails", array);
            object.put("total_price", TotalPrice);
            object.put("name", Name);
            object.put("mobile", Mobile);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's stored token from StoreData is appended as a query parameter.
        String url="https://records.example/api/postEcotourismTicket?token="+new StoreData(context).getUsertoken();
        // A new request queue is created for each submit.
        RequestQueue requestQueue = Volley.newRequestQueue(context);

        // Passing a non-null JSON body with no method makes Volley send a POST.
        JsonObjectRequest jsonObjectRequest =  new JsonObjectRequest(url,object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Shows success, then closes the host screen through the Activity cast.
                Toast.makeText(context," Saved Successfully",Toast.LENGTH_SHORT).show();
                ((Activity)context).finish();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; the counts and total stay so the user can
                // retry.
                Toast.makeText(context,"Unable to save the tickets",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends a JSON content type and marks the call as an XMLHttpRequest.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);

    }

}
