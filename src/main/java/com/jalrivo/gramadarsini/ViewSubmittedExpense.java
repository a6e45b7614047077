/*
 * Shows the lines of one submitted expense and lets each be edited. onCreate reads the expense id,
 * sets up the toolbar and a non-cancelable progress dialog, and getDetails loads the lines into
 * the list layout, wiring an attachment link and an edit button for each row. editExpense opens a
 * dialog prefilled from that row's JSON; a picked bill goes through onActivityResult, which copies
 * it into the cache and records its path in imagePaths. updateExpense then sends the edited values
 * and that path in the background and reloads the lines on success.
 */
package com.jalrivo.gramadarsini;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.UploadImage.JSONParserEdit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The lines of one submitted expense (extra "send_id" = its expense_id); a line is edited in the
 * updateexp dialog and sent with a new bill through JSONParserEdit.
 */
public class ViewSubmittedExpense extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches to recognise the bill picker's result.
     */
    static final int PICK_IMAGE = 1;
    Toolbar toolbar;
    Dialog dialog;
    /**
     * The currently open edit dialog; each editExpense call replaces it, and a successful update
     * dismisses it.
     */
    Dialog update_dialog;
    /**
     * Label inside the edit dialog that onActivityResult changes once a bill is copied;
     * editExpense sets it, so it holds a view only after an edit dialog has been opened.
     */
    TextView pdfimgs;
    StoreData storeData;
    String expense_id;
    /**
     * Holds at most one path: cleared when an edit dialog opens and again before each new pick is
     * added.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewsubexpense);
        storeData = new StoreData(this);
        // Null if the extra is missing; string concatenation then puts the text "null" into the
        // request URL.
        expense_id = getIntent().getStringExtra("send_id");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Expense Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so Back cannot hide the overlay while a load or an update runs.
        dialog.setCancelable(false);
        getDetails();
    }

    /**
     * GET viewsubmittedexpense?expense_id=: {"details":[{"expense_detail_id","project_code",
     * "project_name","expense_head_id","expense_head","advance_amount","amount","no_of_persons",
     * "from_date","to_date","remarks","attachments"}]}, one row each.
     */
    private void getDetails() {
        String URLs = "https://server.example/api/viewsubmittedexpense?expense_id=" + expense_id + "&token=" + storeData.getUsertoken();
        dialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    JSONArray details = response.getJSONArray("details");
                    LinearLayout list = findViewById(R.id.list);
                    // Cleared first because getDetails runs again after every successful update
                    // and would otherwise append a second copy of each row.
                    list.removeAllViews();
                    for (int i = 0; i < details.length(); i++) {
                        // Final so that this row's edit listener keeps its own detail object.
                        final JSONObject detail = details.getJSONObject(i);
                        View row = getLayoutInflater().inflate(R.layout.viewsubexpenseadapter, list, false);
                        ((TextView) row.findViewById(R.id.project_codetxt)).setText(detail.getString("project_name"));
                        ((TextView) row.findViewById(R.id.exp_headtxt)).setText(detail.getString("expense_head"));
                        ((TextView) row.findViewById(R.id.adv_amounttxt)).setText("Advance: " + detail.getString("advance_amount"));
                        ((TextView) row.findViewById(R.id.amounttxt)).setText("Amount: " + detail.getString("amount"));
                        ((TextView) row.findViewById(R.id.pesonstxt)).setText("Persons: " + detail.getString("no_of_persons"));
                        ((TextView) row.findViewById(R.id.fromdatetxt)).setText("From: " + detail.getString("from_date"));
                        ((TextView) row.findViewById(R.id.todatetxt)).setText("To: " + detail.getString("to_date"));
                        ((TextView) row.findViewById(R.id.remarkstxt)).setText(detail.getString("remarks"));
                        final String attachment = detail.getString("attachments");
                        TextView openpdf = row.findViewById(R.id.openpdf);
                        openpdf.setText(attachment);
                        // An empty attachments value leaves the label blank and unclickable;
                        // otherwise a tap opens BaseUrl.attach_images followed by the file name
                        // with an ACTION_VIEW intent.
                        if (!attachment.equals("")) {
                            openpdf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BaseUrl.attach_images + attachment)));
                                }
                            });
                        }
                        row.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editExpense(detail);
                            }
                        });
                        list.addView(row);
                    }
                } catch (Exception e) {
                    // A bad row stops the loop there, so rows added before it stay on screen.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("Volley", "Error");
                Toast.makeText(ViewSubmittedExpense.this, "Details could not be loaded", Toast.LENGTH_SHORT).show();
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
     * Each call builds a new dialog. optString fills the fields and gives an empty string for a
     * missing key instead of throwing.
     */
    private void editExpense(final JSONObject detail) {
        update_dialog = new Dialog(this);
        update_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        update_dialog.setContentView(R.layout.updateexp);
        final EditText adv_amount = update_dialog.findViewById(R.id.adv_amount);
        final EditText amount = update_dialog.findViewById(R.id.amount);
        final EditText remarks = update_dialog.findViewById(R.id.remarks);
        adv_amount.setText(detail.optString("advance_amount"));
        amount.setText(detail.optString("amount"));
        remarks.setText(detail.optString("remarks"));
        pdfimgs = update_dialog.findViewById(R.id.pdfimgs);
        // Clears any bill picked for an earlier line so it is not sent with this one.
        imagePaths.clear();
        update_dialog.findViewById(R.id.selectimgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The result comes back to this activity's onActivityResult, not to the dialog.
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        update_dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_dialog.dismiss();
            }
        });
        update_dialog.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at tap time, so edits made after the dialog opened are sent.
                updateExpense(detail, adv_amount.getText().toString(), amount.getText().toString(), remarks.getText().toString());
            }
        });
        update_dialog.show();
    }

    /**
     * Copies the picked bill into the cache, as JSONParserEdit takes file paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // A millisecond timestamp in the name gives each pick its own cache file; the .jpg
                // suffix is fixed whatever the source type.
                File file = new File(getCacheDir(), "bill_" + System.currentTimeMillis() + ".jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                // Only the newest pick is kept, so choosing again replaces the earlier bill.
                imagePaths.clear();
                imagePaths.add(file.getPath());
                pdfimgs.setText("Bill selected");
            } catch (Exception e) {
                // On failure imagePaths is unchanged and the label keeps its earlier text, because
                // the clear comes only after a full copy.
                Log.e("TAG", "Error: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Off the main thread: JSONParserEdit posts the line with the picked bill (none picked gives
     * null). A reply with "status" is success and reloads the lines.
     */
    private void updateExpense(final JSONObject detail, final String adv_amt, final String amt, final String remark) {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected void onPreExecute() {
                // Shown on the main thread before the upload starts; the non-cancelable overlay
                // blocks further taps until onPostExecute.
                dialog.show();
            }

            @Override
            protected JSONObject doInBackground(Void... voids) {
                // The three ids come from the row's JSON, not from the dialog, so only the
                // advance, amount, remarks and bill can change.
                return JSONParserEdit.uploadImage(imagePaths, ViewSubmittedExpense.this, adv_amt, amt, remark,
                        detail.optString("project_code"), detail.optString("expense_head_id"), detail.optString("expense_detail_id"));
            }

            @Override
            protected void onPostExecute(JSONObject response) {
                dialog.dismiss();
                // Success closes the edit dialog and calls getDetails to redraw every line from
                // the server.
                if (response != null && response.has("status")) {
                    Toast.makeText(ViewSubmittedExpense.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    update_dialog.dismiss();
                    getDetails();
                } else {
                    // On failure the edit dialog stays open so the values can be sent again; the
                    // server's msg is shown whenever a reply came back.
                    Toast.makeText(ViewSubmittedExpense.this, response == null ? "Update failed: select the bill and try again" : response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
