/*
 * Bundles one employee's profile data with their location, coordinates and time-in and time-out
 * values in a single flat object of 23 String fields. Each getter returns the stored reference and
 * each setter replaces it, with no validation, trimming or type conversion. Ids, coordinates and
 * flags therefore arrive and leave as text exactly as supplied.
 */
package com.jalrivo.gramadarsini.Bean;

public class ConsolidateReportsmodel {
    /**
     * Both department_id and department are kept, and location_id beside location_name, so an id
     * and its display name are set independently and nothing keeps the pair consistent. Every
     * field starts null.
     */
    String id, organization_id, geolocation, employee_code, first_name, last_name, email, mobile_no, department_id, designation, present_working_place, shift, role, status, is_profile_updated, name_of_the_office,location_id,department,location_name,latitude,longitude,time_in,time_out;

    public String getDepartment() {
        return department;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployee_code() {
        return employee_code;
    }

    public String getFirst_name() {
        return first_name;
    }

    /**
     * geolocation is held apart from latitude and longitude; setting one of them does not update
     * the others.
     */
    public String getGeolocation() {
        return geolocation;
    }

    public String getId() {
        return id;
    }

    /**
     * The flag is stored as a String, so any test on it has to compare text, for example with
     * equals, rather than treat it as a boolean.
     */
    public String getIs_profile_updated() {
        return is_profile_updated;
    }

    public String getLast_name() {
        return last_name;
    }

    /**
     * Latitude is text; a caller needing a number must parse it, and Double.parseDouble throws
     * NullPointerException for null and NumberFormatException for empty text.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getName_of_the_office() {
        return name_of_the_office;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getPresent_working_place() {
        return present_working_place;
    }

    public String getRole() {
        return role;
    }

    public String getShift() {
        return shift;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returned as stored, which is null if never set, so report code should handle an employee row
     * that has no time-in value.
     */
    public String getTime_in() {
        return time_in;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployee_code(String employee_code) {
        this.employee_code = employee_code;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGeolocation(String geolocation) {
        this.geolocation = geolocation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_profile_updated(String is_profile_updated) {
        this.is_profile_updated = is_profile_updated;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName_of_the_office(String name_of_the_office) {
        this.name_of_the_office = name_of_the_office;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setPresent_working_place(String present_working_place) {
        this.present_working_place = present_working_place;
    }

    public void setRole(String role) {
        this.role = role;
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

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }
}
