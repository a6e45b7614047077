/*
 * Holds one attendance row together with the employee's name, department, designation and shift,
 * plus how late they arrived and how early they left. All sixteen values are Strings stored and
 * returned unchanged. lateby and earlyby are text as supplied; this class does not compute them
 * from time_in, time_out or the shift.
 */
package com.jalrivo.gramadarsini.Bean;

public class EmployeeLateComersModel {
    /**
     * Fields are grouped around each punch: time_in with its location, lateness and image, then
     * time_out with its location, early-leave value and image. Each stays null until set.
     */
    String id, employee_id, date, time_in, time_in_location, lateby, time_in_image, time_out, time_out_location, earlyby, time_out_image, status,shift,name,department,designation;

    public String getDate() {
        return date;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEarlyby() {
        return earlyby;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the lateness text as stored. A caller sorting late arrivals has to parse it, since
     * string order differs from numeric order: "10" sorts before "9".
     */
    public String getLateby() {
        return lateby;
    }

    /**
     * name is a single field rather than a first and last name split, so it holds whatever
     * combined text the caller set.
     */
    public String getName() {
        return name;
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

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEarlyby(String earlyby) {
        this.earlyby = earlyby;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLateby(String lateby) {
        this.lateby = lateby;
    }

    public void setName(String name) {
        this.name = name;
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
