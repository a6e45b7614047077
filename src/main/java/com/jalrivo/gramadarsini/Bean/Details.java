/*
 * Gathers one employee's full profile in a single object: identity and contact fields, department
 * and designation, and range, section, beat and division each as an id and a name. It also holds
 * working place, shift, role, status, profile image and location coordinates. All 27 fields are
 * Strings, each with a matching getter and setter that store and return it unchanged. Department
 * and designation are held only as names, without ids.
 */
package com.jalrivo.gramadarsini.Bean;

public class Details {
    /**
     * Each id and name pair, such as section_id and section_name, is set separately, and nothing
     * checks that the name belongs to the id.
     */
    String id, department, designation, geolocation, employee_code, first_name, last_name, email, mobile_no, present_working_place,
            range_id,profile_image,range_name,section_id,section_name,beat_id,beat_name, shift, role;

    /**
     * These fields have the same package access and null default as those declared above;
     * splitting the declaration changes only layout.
     */
    String status, is_profile_updated, name_of_the_office,division_id,division_name,location_id,latitude,longitude;

    public String getBeat_id() {
        return beat_id;
    }

    public String getBeat_name() {
        return beat_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDivision_id() {
        return division_id;
    }

    public String getDivision_name() {
        return division_name;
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

    public String getGeolocation() {
        return geolocation;
    }

    public String getId() {
        return id;
    }

    /**
     * Kept as a String, so checks against it must compare text with equals rather than treat it as
     * a boolean.
     */
    public String getIs_profile_updated() {
        return is_profile_updated;
    }

    public String getLast_name() {
        return last_name;
    }

    /**
     * Latitude is text; parsing it with Double.parseDouble throws NullPointerException when unset
     * and NumberFormatException when empty.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLocation_id() {
        return location_id;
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

    public String getPresent_working_place() {
        return present_working_place;
    }

    /**
     * Holds whatever text the caller set; this class neither loads nor checks the image reference.
     */
    public String getProfile_image() {
        return profile_image;
    }

    public String getRange_id() {
        return range_id;
    }

    public String getRange_name() {
        return range_name;
    }

    public String getRole() {
        return role;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getShift() {
        return shift;
    }

    public String getStatus() {
        return status;
    }

    public void setBeat_id(String beat_id) {
        this.beat_id = beat_id;
    }

    public void setBeat_name(String beat_name) {
        this.beat_name = beat_name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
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

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setName_of_the_office(String name_of_the_office) {
        this.name_of_the_office = name_of_the_office;
    }

    public void setPresent_working_place(String present_working_place) {
        this.present_working_place = present_working_place;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setRange_id(String range_id) {
        this.range_id = range_id;
    }

    public void setRange_name(String range_name) {
        this.range_name = range_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
