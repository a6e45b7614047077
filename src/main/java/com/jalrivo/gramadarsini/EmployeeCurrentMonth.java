package com.jalrivo.gramadarsini;

/** Who came this month up to today. */
public class EmployeeCurrentMonth extends EmployeeTodayReport {
    public EmployeeCurrentMonth() {
        type = "currentmonth";
        title = "Current Month";
        layout = R.layout.lastseven;
    }
}
