package com.jalrivo.gramadarsini;

/** Yesterday's attendance: who came and who did not. */
public class EmployeeYesterdayReport extends EmployeeTodayReport {
    public EmployeeYesterdayReport() {
        type = "yesterday";
        title = "Yesterday's Report";
    }
}
