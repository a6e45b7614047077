package com.jalrivo.gramadarsini;

/** Today's early leavers (time out before their shift's end) with how early they left. */
public class EmployeeEarlyLeavers extends EmployeeLateComers {
    public EmployeeEarlyLeavers() {
        type = "early";
        title = "Early Leavers";
    }
}
