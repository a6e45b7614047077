package com.jalrivo.gramadarsini.Addapters;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.jalrivo.gramadarsini.Bean.DepartmentModel;
import com.jalrivo.gramadarsini.Bean.StoreData;
import com.jalrivo.gramadarsini.Departments;
import com.jalrivo.gramadarsini.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DepartmentAdapter extends BaseAdapter {
    private Context context;
    private Context contextForDialog = null;
    List<DepartmentModel> getpost;
    StoreData storeData;
    private Typeface fontAwesomeFont;
    RadioButton radioButton1, radioButton2;
    EditText departname, geo_fenced_area;
    Dialog dialog, update_dialog;

    public DepartmentAdapter(List<DepartmentModel> getpost, Context context) {
        this.getpost = getpost;
        this.context = context;
    }

    @Override
    public int getCount() {
        return getpost.size();
    }

    @Override
    public Object getItem(int position) {
        return getpost.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.departadapter, parent, false);
        }

        contextForDialog = context;
        storeData = new StoreData(context);
        fontAwesomeFont = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");

        TextView name = (TextView) convertView.findViewById(R.id.departname);
        TextView fencedarea = (TextView) convertView.findViewById(R.id.fencedarea);
        TextView status = (TextView) convertView.findViewById(R.id.status);
        TextView edit = (TextView) convertView.findViewById(R.id.edit);

        edit.setText(context.getString(R.string.edit_icon_pen));
        edit.setTypeface(fontAwesomeFont);

        name.setText(getpost.get(pos).getDepartment());
        fencedarea.setText(getpost.get(pos).getFenced_area());

        if (getpost.get(pos).getStatus().equalsIgnoreCase("1")) {
            status.setText("Active");
        } else {
            status.setText("-");
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditPopup(pos);
            }
        });

        return convertView;
    }

    private void EditPopup(final int pos) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            update_dialog = new Dialog(contextForDialog, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        } else {
            update_dialog = new Dialog(contextForDialog);
        }

        update_dialog.setContentView(R.layout.add_department_act);
        update_dialog.setCancelable(false);

        TextView title = (TextView) update_dialog.findViewById(R.id.title);
        title.setText("Edit Department");

        LinearLayout status_layout = (LinearLayout) update_dialog.findViewById(R.id.status_layout);
        status_layout.setVisibility(View.VISIBLE);

        TextView close = (TextView) update_dialog.findViewById(R.id.close);
        departname = (EditText) update_dialog.findViewById(R.id.depart_name);
        geo_fenced_area = (EditText) update_dialog.findViewById(R.id.geo_fenced_area);
        Button cancel_btn = (Button) update_dialog.findViewById(R.id.cancel_btn);
        Button submit_btn = (Button) update_dialog.findViewById(R.id.depart_submit);
        radioButton1 = (RadioButton) update_dialog.findViewById(R.id.radioButton);
        radioButton2 = (RadioButton) update_dialog.findViewById(R.id.radioButton2);

        Departments.setButtonTint(cancel_btn, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        Departments.setButtonTint(submit_btn, ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));

        close.setText(context.getString(R.string.close_icon));
        close.setTypeface(fontAwesomeFont);

        departname.setText(getpost.get(pos).getDepartment());
        geo_fenced_area.setText(getpost.get(pos).getFenced_area());

        if (getpost.get(pos).getStatus().equalsIgnoreCase("1")) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update_dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update_dialog.dismiss();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (departname.getText().toString().equalsIgnoreCase("") || departname.getText().toString().equalsIgnoreCase("null")) {
                    departname.setError("please enter department name");
                } else if (geo_fenced_area.getText().toString().equalsIgnoreCase("") || geo_fenced_area.getText().toString().equalsIgnoreCase("null")) {
                    departname.setError(null);
                    geo_fenced_area.setError("enter geofenced area in meters");
                } else {
                    departname.setError(null);
                    geo_fenced_area.setError(null);
                    UpdateDepartment(getpost.get(pos).getId());
                }
            }
        });

        update_dialog.show();
    }

    private void UpdateDepartment(String depart_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("department_id", depart_id);
            json.put("department_name", departname.getText().toString());
            json.put("geo_fencing_area", geo_fenced_area.getText().toString());
            json.put("organization_id", storeData.getOrganization_id());
            json.put("status", radioButton1.isChecked() ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://portal.example/api/editDepartment?token=" + storeData.getUsertoken();

        try {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_progress_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, "Updated Successfully!", Toast.LENGTH_LONG).show();
                        update_dialog.dismiss();
                        ((Departments) context).getdepartlist();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, "Updated Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("X-Requested-With", "XMLHttpRequest");
                return headers;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }
}
