/*
 * Lists the signed-in user's submitted expenses. onCreate sets up the toolbar and a transparent
 * progress dialog, then calls getSubmittedExpenses, which shows that dialog and queues a GET with
 * the stored token. The reply's "expenses" array becomes a list of Expense beans that
 * SubmittedExpenseAdapter shows in the RecyclerView, and an empty list shows the noexpense text
 * instead. Both the success and the error listener dismiss the dialog.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Addapters.SubmittedExpenseAdapter;
import com.jalrivo.gramadarsini.Bean.Expense;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's submitted expenses; a row opens ViewSubmittedExpense.
 */
public class SubmittedExpenses extends AppCompatActivity {
    Toolbar toolbar;
    /**
     * Progress overlay for the request: shown before it is queued and dismissed in both listeners.
     */
    Dialog dialog;
    StoreData storeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submittedexp);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Submitted Expenses");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen and returns to whatever started it.
                finish();
            }
        });

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        // A transparent window background, so only the custom_progress_dialog layout shows,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getSubmittedExpenses();
    }

    /**
     * GET submittedexpenses: {"expenses":[{"expense_id","date_of_expense","manager_name","amount",
     * "expense_head"}]}.
     */
    private void getSubmittedExpenses() {
        String URLs = "https://server.example/api/submittedexpenses?token=" + storeData.getUsertoken();
        dialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing, so a malformed reply still clears the overlay even
                // though the catch below shows nothing.
                dialog.dismiss();
                try {
                    JSONArray array = response.getJSONArray("expenses");
                    List<Expense> expenseList = new ArrayList<>();
                    // Every field is read with getString, so one entry missing a key throws and no
                    // list is shown at all.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Expense expense = new Expense();
                        expense.setExpense_id(object.getString("expense_id"));
                        expense.setDate_of_expense(object.getString("date_of_expense"));
                        expense.setManager_name(object.getString("manager_name"));
                        expense.setAmount(object.getString("amount"));
                        expense.setExpense_head(object.getString("expense_head"));
                        expenseList.add(expense);
                    }
                    ((TextView) findViewById(R.id.noexpense)).setVisibility(expenseList.size() == 0 ? View.VISIBLE : View.GONE);
                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                    // The layout manager and adapter are set on each reply, replacing any earlier
                    // adapter.
                    recyclerView.setLayoutManager(new LinearLayoutManager(SubmittedExpenses.this));
                    recyclerView.setAdapter(new SubmittedExpenseAdapter(expenseList, SubmittedExpenses.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("Volley", "Error");
                // Network and HTTP failures end here, and no adapter is set, so the list stays
                // empty.
                Toast.makeText(SubmittedExpenses.this, "Expenses could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        // A new request queue is created for each call rather than shared.
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }
}
