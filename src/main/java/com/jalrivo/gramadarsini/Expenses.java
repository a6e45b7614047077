/*
 * Lists the user's expenses that are not yet submitted and lets the user tick some and submit them
 * together. getExpenses runs on every onResume, so the list is current whenever the screen shows,
 * including after a return from AddExpense. SubmitExpenseAdapter holds the ticks; the submit
 * button reads its selection text, treats "[]" as nothing ticked, and passes the text to
 * submitExpenses. A successful POST toasts the server's message and calls getExpenses again. The
 * single progress dialog is shared by both requests.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.content.Intent;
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
import com.jalrivo.gramadarsini.Addapters.SubmitExpenseAdapter;
import com.jalrivo.gramadarsini.Bean.Expense;
import com.jalrivo.gramadarsini.Bean.StoreData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's expenses not yet submitted: ticked ones are submitted together. It also opens the
 * add screen and the submitted expenses.
 */
public class Expenses extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView noexpense;
    Dialog dialog;
    StoreData storeData;
    /**
     * Stays null until the first list arrives, and is replaced by each reload, so the ticks last
     * only until the next load.
     */
    SubmitExpenseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitexp);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Expenses");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noexpense = findViewById(R.id.noexpense);

        // The dialog keeps Dialog's default and can be cancelled with back; the listeners still
        // run and call dismiss later.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Expenses.this, AddExpense.class));
            }
        });
        findViewById(R.id.details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Expenses.this, SubmittedExpenses.class));
            }
        });
        findViewById(R.id.submit_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null adapter means no list has loaded yet. An exact "[]" is taken to mean no
                // row is ticked, so any other text counts as a selection.
                if (adapter == null || adapter.getselectedtopics().equals("[]")) {
                    Toast.makeText(Expenses.this, "Please select expenses to submit", Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter's selection text is passed as it is, for example "[12, 15]", and
                    // the adapter is not asked for a second copy.
                    submitExpenses(adapter.getselectedtopics());
                }
            }
        });
    }

    /**
     * Reloads on every return, so an expense added on the add screen shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first load happens here as well.
        getExpenses();
    }

    /**
     * GET expenses: {"expenses":[{"expense_detail_id","date_of_expense","project_name","amount",
     * "expense_head"}]}. Every row starts unticked.
     */
    private void getExpenses() {
        // The user's token goes in the query string; the GET has no body.
        String URLs = "https://server.example/api/expenses?token=" + storeData.getUsertoken();
        dialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    JSONArray array = response.getJSONArray("expenses");
                    List<Expense> expenseList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Expense expense = new Expense();
                        expense.setExpense_detail_id(object.getString("expense_detail_id"));
                        expense.setDate_of_expense(object.getString("date_of_expense"));
                        expense.setProject_name(object.getString("project_name"));
                        expense.setAmount(object.getString("amount"));
                        expense.setExpense_head(object.getString("expense_head"));
                        expense.setChecked("0");
                        expenseList.add(expense);
                    }
                    // The "no expense" text is shown only for an empty array and is hidden as soon
                    // as one row exists.
                    noexpense.setVisibility(expenseList.size() == 0 ? View.VISIBLE : View.GONE);
                    // A new adapter drops every earlier tick, so rows ticked before a reload come
                    // back unticked.
                    adapter = new SubmitExpenseAdapter(expenseList, Expenses.this);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("Volley", "Error");
                Toast.makeText(Expenses.this, "Expenses could not be loaded", Toast.LENGTH_SHORT).show();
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
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    /**
     * POST submitexpenses {"expense_detail_ids":"[12, 15]"}, then reloads the list.
     */
    private void submitExpenses(String ids) {
        JSONObject request = new JSONObject();
        try {
            // The ids go in as the adapter's text, so the body holds a JSON string, not a JSON
            // array.
            request.put("expense_detail_ids", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String URLs = "https://server.example/api/submitexpenses?token=" + storeData.getUsertoken();
        dialog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, URLs, request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                // optString gives an empty text when the answer has no "msg", so the toast can
                // come up blank.
                Toast.makeText(Expenses.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                // Reloading shows the list as the server now has it, and that also clears all
                // ticks.
                getExpenses();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                // On failure nothing is reloaded, so the list and its ticks stay as they were for
                // another try.
                Toast.makeText(Expenses.this, "Submit Failed!", Toast.LENGTH_SHORT).show();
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
        Volley.newRequestQueue(this).add(jsonObjReq);
    }
}
