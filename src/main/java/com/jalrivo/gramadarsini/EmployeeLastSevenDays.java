package com.jalrivo.gramadarsini;

/** Who came in the last seven days, today included. */
public class EmployeeLastSevenDays extends EmployeeTodayReport {
    public EmployeeLastSevenDays() {
        type = "lastseven";
        title = "Last Seven Days";
        layout = R.layout.lastseven;
    }
}
