/*
 * Represents one attendance row carrying time-in and time-out values with their locations and
 * images, plus the employee's name, department, mobile number, working place and shift. All
 * fifteen values are Strings kept exactly as set, with one getter and one setter each. Unlike the
 * late-comers row, it has no lateness, early-leave or designation fields.
 */
package com.jalrivo.gramadarsini.Bean;

public class EmployeePresentModel {
    /**
     * Every field is package-private and starts null, so any value not supplied by the caller
     * reads back as null.
     */
    String id, employee_id, date, time_in, time_in_location, time_in_image, time_out, time_out_location, time_out_image, status,shift,name,department,mobile_no,present_working_place;

    public String getDate() {
        return date;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getId() {
        return id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName() {
        return name;
    }

    public String getPresent_working_place() {
        return present_working_place;
    }

    public String getShift() {
        return shift;
    }

    public String getStatus() {
        return status;
    }

    public String getTime_in() {
        return time_in;
    }

    public String getTime_in_image() {
        return time_in_image;
    }

    public String getTime_in_location() {
        return time_in_location;
    }

    /**
     * time_out stays null until set, so a row with only a time-in should be checked for null
     * before the value is displayed or parsed.
     */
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

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPresent_working_place(String present_working_place) {
        this.present_working_place = present_working_place;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime_in(String time_in) {
        this.time_in = time_in;
    }

    public void setTime_in_image(String time_in_image) {
        this.time_in_image = time_in_image;
    }

    public void setTime_in_location(String time_in_location) {
        this.time_in_location = time_in_location;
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
