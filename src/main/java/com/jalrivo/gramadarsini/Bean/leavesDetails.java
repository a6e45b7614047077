/*
 * Plain text holder for one leave record. Every field is a String that starts null, and the
 * getters return exactly what the setters stored, with no parsing or checks.
 */
package com.jalrivo.gramadarsini.Bean;

/**
 * One of the signed-in employee's own leaves.
 */
public class leavesDetails {
    private String id;
    /**
     * created_at, from_date and to_date are kept as strings in whatever form they are set.
     * Comparing, sorting or counting days needs parsing in the code that reads them.
     */
    private String created_at;
    private String from_date;
    private String to_date;
    /**
     * is_full is text, not a boolean, so the meaning of its values lies with the code that reads
     * it.
     */
    private String is_full;
    private String leave_type;
    private String leave_name;
    private String assigned_employee_name;
    /**
     * status and reject_reason are independent fields; a reason can be stored whatever the status
     * holds.
     */
    private String status;
    private String reject_reason;
    /**
     * is_cancelled is text and is kept apart from status, so a cancelled leave can still carry any
     * status value.
     */
    private String is_cancelled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getIs_full() {
        return is_full;
    }

    public void setIs_full(String is_full) {
        this.is_full = is_full;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getLeave_name() {
        return leave_name;
    }

    public void setLeave_name(String leave_name) {
        this.leave_name = leave_name;
    }

    public String getAssigned_employee_name() {
        return assigned_employee_name;
    }

    public void setAssigned_employee_name(String assigned_employee_name) {
        this.assigned_employee_name = assigned_employee_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getIs_cancelled() {
        return is_cancelled;
    }

    public void setIs_cancelled(String is_cancelled) {
        this.is_cancelled = is_cancelled;
    }
}
