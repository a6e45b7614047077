/*
 * Reuses the attendance report screen with a layout holding two date fields and a button, and
 * replaces load so nothing is fetched when the screen opens. Each field opens a date picker that
 * starts on today and writes the picked day as year-month-day. The button sends both texts through
 * the inherited getReport as a custom query. The constructor must set layout and title, since
 * onCreate reads them.
 */
package com.jalrivo.gramadarsini;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/** Attendance over the days between two dates picked on the screen: who came and who did not. */
public class EmployeeCustomDate extends EmployeeTodayReport {
    /**
     * Both stay empty until a date is picked; the button checks for that.
     */
    TextView from_date, to_date;

    /**
     * type keeps the parent's "today" here, but it is never used, because only the parent's load
     * reads it.
     */
    public EmployeeCustomDate() {
        title = "Custom Date";
        layout = R.layout.customdate;
    }

    /** Nothing is asked for until both dates are picked and the button is pressed. */
    @Override
    void load() {
        from_date = findViewById(R.id.from_date);
        to_date = findViewById(R.id.to_date);
        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(from_date);
            }
        });
        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDate(to_date);
            }
        });
        findViewById(R.id.btn_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from_date.getText().length() == 0 || to_date.getText().length() == 0) {
                    Toast.makeText(EmployeeCustomDate.this, "Please select From and To dates", Toast.LENGTH_SHORT).show();
                } else {
                    // The query reads "type=custom&from_date=<from>&to_date=<to>", and getReport
                    // adds "&token=" after it. The two dates are not checked against each other.
                    getReport("type=custom&from_date=" + from_date.getText() + "&to_date=" + to_date.getText());
                }
            }
        });
    }

    void pickDate(final TextView field) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePickerDialog counts months from 0, hence the +1. The pattern
                        // zero-pads, so month index 0 and day 5 become "01" and "05".
                        // Locale.ENGLISH keeps the digits ASCII.
                        field.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }
}
