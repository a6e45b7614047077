/*
 * Fetches the signed-in user's leave records from the server when the fragment's view is created,
 * and lists only the approved ones. onCreateView inflates the layout, builds StoreData for the
 * stored token and calls GetDetails. GetDetails shows a progress dialog, sends one GET request
 * through Volley and fills the RecyclerView from the response callback. The dialog, request queue
 * and adapter are fields shared between GetDetails and its anonymous listeners, and both listeners
 * dismiss the dialog.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Addapters.ApprovedleavesAdapter;
import com.jalrivo.gramadarsini.Bean.LeaveModel;
import com.jalrivo.gramadarsini.Bean.StoreData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApprovedLeavesFragment extends Fragment {
    StoreData storeData;
    Dialog dialog;
    ProgressDialog dialog1;
    private RecyclerView recyclerView;
    private ApprovedleavesAdapter mAdapter;
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        RelativeLayout layout1 = (RelativeLayout) inflater.inflate(R.layout.approvedleaves_fragment, container, false);
        // storeData must exist before GetDetails runs, because the request URL reads the token
        // from it.
        storeData = new StoreData(getActivity());
        // recyclerView is looked up before GetDetails because both callbacks use it, either to set
        // the adapter or as the toast context.
        recyclerView = (RecyclerView) layout1.findViewById(R.id.recycler_view);
        GetDetails();
        return layout1;
    }
        /**
         * Each call builds a fresh dialog and a fresh request queue in the fields and sends one
         * request; the result arrives later on the main thread through the listeners below.
         */
        public void GetDetails() {
        try {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is cancelable, so the user can close the spinner with back while the
            // request is still pending.
            dialog.setCancelable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        requestQueue = Volley.newRequestQueue(getActivity());

        // The session token travels as a query parameter, not as a header.
        final String URLs = "https://portal.example/api/getLeavesSubmitted?token=" + storeData.getUsertoken();

        try {

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // A missing "leaves" key, or any missing key read below, throws and lands in
                    // the catch that shows the retry toast, so one malformed item discards the
                    // whole list.
                    JSONArray dataarray = response.getJSONArray("leaves");

                    List<LeaveModel> itemList = new ArrayList<>();

                    for (int i = 0; i < dataarray.length(); i++) {
                        JSONObject jsonObject = dataarray.getJSONObject(i);
                        LeaveModel model = new LeaveModel();
                        model.setId(jsonObject.getString("id"));
                        model.setFrom_date(jsonObject.getString("from_date"));
                        model.setTo_date(jsonObject.getString("to_date"));
                        model.setLeave_type(jsonObject.getString("leave_name"));
                        model.setIs_full(jsonObject.getString("is_full"));
                        model.setReason(jsonObject.getString("reason"));
                        model.setName(jsonObject.getString("name"));
                        model.setStatus(jsonObject.getString("status"));
                        model.setDesignation(jsonObject.getString("designation"));
                        // Only entries whose status string is "1", ignoring case, are kept;
                        // statuses "1", "0", "1" yield two rows, and the other entries are parsed
                        // and then dropped.
                        if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                            itemList.add((model));
                        }
                    }

                    // When nothing is approved, only a toast is shown and the RecyclerView gets no
                    // new adapter.
                    if (itemList.size()==0){
                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                    }


                   else{

                    mAdapter = new ApprovedleavesAdapter(itemList,ApprovedLeavesFragment.this);
                    // The layout manager is set together with the adapter, so the list gets its
                    // vertical linear layout only once approved data exists.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(mAdapter);
            }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(recyclerView.getContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Volley", "Error");
                Toast.makeText(recyclerView.getContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }) {
            // Sets the headers for this request: the JSON content type, plus X-Requested-With to
            // mark the call as an AJAX request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("X-Requested-With", "XMLHttpRequest");
                return params;
            }
        };
        // Volley runs the request off the main thread and posts whichever listener applies back to
        // it.
        requestQueue.add(objectRequest);
    }
}
