/*
 * Holds one staff member as strings filled in through setters, covering identity, contact, job,
 * shift, coordinates, profile image, status, geofence area, office and attendance fields. Getters
 * exist only for id, name, mobile number, designation, department, latitude, longitude, profile
 * image, geofence area, the attendance-details flag and pickloc. First and last name, email,
 * shift, status, employee code, office name, working place and location id can be set but cannot
 * be read back through this class.
 */
package com.jalrivo.gramadarsini.Bean;

/**
 * An employee of the supervisor's working place, as the staff list answers it.
 */
public class StaffModel {
    private String id;
    private String first_name;
    private String last_name;
    /**
     * name is separate from first_name and last_name. Setting the parts does not change it, and
     * getName returns only what setName stored.
     */
    private String name;
    private String email;
    private String mobile_no;
    private String designation;
    private String department;
    private String shift;
    /**
     * Latitude and longitude are kept as text. Any distance or map use needs a numeric parse
     * first, and an unset value is null.
     */
    private String latitude;
    private String longitude;
    private String profile_image;
    private String status;
    /**
     * The geofence area is also unparsed text, returned exactly as it was set.
     */
    private String geo_fencing_area;
    private String employee_code;
    private String name_of_the_office;
    private String present_working_place;
    private String location_id;
    /**
     * The flag is a string, so any test on it compares text rather than a boolean.
     */
    private String user_att_details_flag;
    private String pickloc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGeo_fencing_area() {
        return geo_fencing_area;
    }

    public void setGeo_fencing_area(String geo_fencing_area) {
        this.geo_fencing_area = geo_fencing_area;
    }

    public void setEmployee_code(String employee_code) {
        this.employee_code = employee_code;
    }

    public void setName_of_the_office(String name_of_the_office) {
        this.name_of_the_office = name_of_the_office;
    }

    public void setPresent_working_place(String present_working_place) {
        this.present_working_place = present_working_place;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getUser_att_details_flag() {
        return user_att_details_flag;
    }

    public void setUser_att_details_flag(String user_att_details_flag) {
        this.user_att_details_flag = user_att_details_flag;
    }

    public String getPickloc() {
        return pickloc;
    }

    public void setPickloc(String pickloc) {
        this.pickloc = pickloc;
    }
}
