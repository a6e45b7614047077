package com.jalrivo.gramadarsini;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.jalrivo.gramadarsini.UploadImage.JSONParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds one expense: project, head, amounts, persons, dates and the picked bills, which go up as
 * one PDF through JSONParser.
 */
public class AddExpense extends AppCompatActivity {
    static final int PICK_IMAGES = 1;
    Toolbar toolbar;
    Spinner project_code, exp_head;
    EditText adv_amount, amount, persons, fromdate, todate, remarks;
    TextView pdfimgs;
    Dialog dialog;
    StoreData storeData;
    List<String> projectIds = new ArrayList<>();
    List<String> headIds = new ArrayList<>();
    ArrayList<Uri> imageUris = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addexpense);
        storeData = new StoreData(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Expense");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        project_code = findViewById(R.id.project_code);
        exp_head = findViewById(R.id.exp_head);
        adv_amount = findViewById(R.id.adv_amount);
        amount = findViewById(R.id.amount);
        persons = findViewById(R.id.persons);
        fromdate = findViewById(R.id.fromdate);
        todate = findViewById(R.id.todate);
        remarks = findViewById(R.id.remarks);
        pdfimgs = findViewById(R.id.pdfimgs);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        fromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(fromdate);
            }
        });
        todate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(todate);
            }
        });
        findViewById(R.id.selectimgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGES);
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (project_code.getSelectedItemPosition() < 0 || exp_head.getSelectedItemPosition() < 0) {
                    Toast.makeText(AddExpense.this, "Please choose the project and the expense head", Toast.LENGTH_SHORT).show();
                } else if (amount.getText().toString().equals("")) {
                    amount.setError("please enter amount");
                } else if (fromdate.getText().toString().equals("")) {
                    fromdate.setError("please choose from date");
                } else if (todate.getText().toString().equals("")) {
                    todate.setError("please choose to date");
                } else if (imageUris.isEmpty()) {
                    Toast.makeText(AddExpense.this, "Please select the bills", Toast.LENGTH_SHORT).show();
                } else {
                    uploadExpense();
                }
            }
        });
        getMasters();
    }

    private void pickDate(final EditText field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                field.setError(null);
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == RESULT_OK && data != null) {
            imageUris.clear();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    imageUris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                imageUris.add(data.getData());
            }
            pdfimgs.setText("Bills selected: " + imageUris.size());
        }
    }

    /**
     * GET expenseMasters: {"projects":[{"id","project_name"}],"expenseHeads":[{"id","expense_head"}]}
     * fills the two spinners; the id lists keep their order.
     */
    private void getMasters() {
        String URLs = "https://server.example/api/expenseMasters?token=" + storeData.getUsertoken();
        dialog.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLs, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    JSONArray projects = response.getJSONArray("projects");
                    List<String> projectNames = new ArrayList<>();
                    for (int i = 0; i < projects.length(); i++) {
                        projectIds.add(projects.getJSONObject(i).getString("id"));
                        projectNames.add(projects.getJSONObject(i).getString("project_name"));
                    }
                    JSONArray heads = response.getJSONArray("expenseHeads");
                    List<String> headNames = new ArrayList<>();
                    for (int i = 0; i < heads.length(); i++) {
                        headIds.add(heads.getJSONObject(i).getString("id"));
                        headNames.add(heads.getJSONObject(i).getString("expense_head"));
                    }
                    project_code.setAdapter(new ArrayAdapter<String>(AddExpense.this, android.R.layout.simple_spinner_dropdown_item, projectNames));
                    exp_head.setAdapter(new ArrayAdapter<String>(AddExpense.this, android.R.layout.simple_spinner_dropdown_item, headNames));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Log.e("Volley", "Error");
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
     * Off the main thread: the bills become dir + "jayasai_attachments.pdf", then JSONParser posts
     * the expense. A reply with "status" is success; any other reply shows its "msg".
     */
    private void uploadExpense() {
        final String dir = getCacheDir().getPath() + "/";
        final String adv_amt = adv_amount.getText().toString(), amt = amount.getText().toString(),
                remark = remarks.getText().toString(), no_of_persons = persons.getText().toString(),
                fromDate = fromdate.getText().toString(), toDate = todate.getText().toString(),
                project_id = projectIds.get(project_code.getSelectedItemPosition()),
                expense_head_id = headIds.get(exp_head.getSelectedItemPosition());
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected JSONObject doInBackground(Void... voids) {
                if (!createPdf(dir)) {
                    return null;
                }
                return JSONParser.uploadImage(dir, AddExpense.this, adv_amt, amt, remark, no_of_persons, toDate, fromDate, project_id, expense_head_id, "-1");
            }

            @Override
            protected void onPostExecute(JSONObject response) {
                dialog.dismiss();
                if (response != null && response.has("status")) {
                    Toast.makeText(AddExpense.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AddExpense.this, response == null ? "Expense not added, please try again" : response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Writes the picked images, one a page of the image's size, as dir + "jayasai_attachments.pdf".
     * Each image is stored as a JPEG (DCTDecode); objects are 1 catalog, 2 pages, then page,
     * contents and image of each picture.
     */
    private boolean createPdf(String dir) {
        try {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            for (int i = 0; i < imageUris.size(); i++) {
                kids.append(3 + 3 * i).append(" 0 R ");
            }
            write(pdf, "%PDF-1.4\n");
            offsets.add(pdf.size());
            write(pdf, "1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
            offsets.add(pdf.size());
            write(pdf, "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + imageUris.size() + " >> endobj\n");
            for (int i = 0; i < imageUris.size(); i++) {
                InputStream in = getContentResolver().openInputStream(imageUris.get(i));
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                int page = 3 + 3 * i, w = bitmap.getWidth(), h = bitmap.getHeight();
                bitmap.recycle();
                String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q";
                offsets.add(pdf.size());
                write(pdf, page + " 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im "
                        + (page + 2) + " 0 R >> >> /Contents " + (page + 1) + " 0 R >> endobj\n");
                offsets.add(pdf.size());
                write(pdf, (page + 1) + " 0 obj << /Length " + draw.length() + " >> stream\n" + draw + "\nendstream endobj\n");
                offsets.add(pdf.size());
                write(pdf, (page + 2) + " 0 obj << /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.size() + " >> stream\n");
                jpeg.writeTo(pdf);
                write(pdf, "\nendstream endobj\n");
            }
            int xref = pdf.size();
            write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                write(pdf, String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            write(pdf, "trailer << /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
            FileOutputStream out = new FileOutputStream(dir + "jayasai_attachments.pdf");
            pdf.writeTo(out);
            out.close();
            return true;
        } catch (Exception e) {
            Log.e("TAG", "PDF Error: " + e.getLocalizedMessage());
            return false;
        }
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        pdf.write(bytes, 0, bytes.length);
    }
}
