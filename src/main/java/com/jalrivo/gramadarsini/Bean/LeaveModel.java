/*
 * Holds one leave as strings: id, from and to dates, leave type, a full-day marker, reason, name,
 * status and designation, each with a getter and setter. Dates are never parsed here. A to date
 * earlier than the from date is stored without complaint.
 */
package com.jalrivo.gramadarsini.Bean;

/**
 * A leave that a head approves or rejects.
 */
public class LeaveModel {
    private String id;
    private String from_date;
    private String to_date;
    private String leave_type;
    /**
     * is_full is text, not a boolean, so reading it means comparing against the same literal it
     * was set with.
     */
    private String is_full;
    private String reason;
    private String name;
    /**
     * Status is free text, and setting it changes only this object.
     */
    private String status;
    private String designation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getIs_full() {
        return is_full;
    }

    public void setIs_full(String is_full) {
        this.is_full = is_full;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
