/*
 * Carries one attendance record as twelve String fields, each read and written through a matching
 * getter and setter that store or return the value unchanged. Times, locations, deviations and
 * image references all stay as text, so any parsing or comparison happens in the caller. Nothing
 * here checks that a time-out follows a time-in or that the date is well formed.
 */
package com.jalrivo.gramadarsini.Bean;

public class AttSummarymodel {
    /**
     * Each field is package-private with no initializer, so it stays null until its setter is
     * called. Other classes in this package can also read or assign it directly without the
     * accessors.
     */
    String id,employee_id,date,time_in,time_in_location,time_in_deviation,time_in_image,time_out,time_out_location,time_out_image,time_ot_deviation,status;

    public String getDate() {
        return date;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTime_in() {
        return time_in;
    }

    public String getTime_in_deviation() {
        return time_in_deviation;
    }

    public String getTime_in_image() {
        return time_in_image;
    }

    public String getTime_in_location() {
        return time_in_location;
    }

    public String getTime_ot_deviation() {
        return time_ot_deviation;
    }

    public String getTime_out() {
        return time_out;
    }

    public String getTime_out_image() {
        return time_out_image;
    }

    public String getTime_out_location() {
        return time_out_location;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores the time-in text exactly as given; no format is enforced, so callers that compare
     * times must parse them consistently themselves.
     */
    public void setTime_in(String time_in) {
        this.time_in = time_in;
    }

    public void setTime_in_deviation(String time_in_deviation) {
        this.time_in_deviation = time_in_deviation;
    }

    public void setTime_in_image(String time_in_image) {
        this.time_in_image = time_in_image;
    }

    public void setTime_in_location(String time_in_location) {
        this.time_in_location = time_in_location;
    }

    public void setTime_ot_deviation(String time_ot_deviation) {
        this.time_ot_deviation = time_ot_deviation;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public void setTime_out_image(String time_out_image) {
        this.time_out_image = time_out_image;
    }

    public void setTime_out_location(String time_out_location) {
        this.time_out_location = time_out_location;
    }
}
