/*
 * Holds one staff member's details together with a captured position and time. Strings stay null
 * and numbers zero until set. getProfile_image and getImagepath read the same field, so
 * setImagepath changes what both return. _id, super_id, time and del_status can only be written;
 * nothing here reads them back.
 */
package com.jalrivo.gramadarsini.DataBase;

/**
 * A staff member of the signed-in supervisor, kept for the offline list and its attendance rows.
 * The staff table keeps one employee id: it is written through getId() and read back through
 * setEmp_id(), so both names share one field. The profile image is kept as the image path.
 */
public class StaffAttendanceEntity {
    private String emp_id;
    private int _id;
    private String mobile_no;
    private String designation;
    private String department;
    private String fulladdress;
    private String imagepath;
    private String name;
    /**
     * emp_fenced and user_att_details_flag are kept as text flags; their values are interpreted
     * only by the code that reads them.
     */
    private String emp_fenced;
    private String user_att_details_flag;
    private String picked_location;
    /**
     * curent_time and time are separate fields, and setting one leaves the other unchanged.
     */
    private String curent_time;
    private String super_id;
    private String time;
    /**
     * del_status and type are ints that default to 0 until set.
     */
    private int del_status;
    private int type;
    /**
     * The coordinates default to 0.0, so a position that was never set reads as 0,0.
     */
    private double latitude;
    private double longitude;

    public String getId() {
        return emp_id;
    }

    /**
     * setId writes the same field as setEmp_id, so whichever is called last decides the employee
     * id.
     */
    public void setId(String id) {
        this.emp_id = id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    /**
     * Returns the image path stored through setImagepath; there is no separate profile image
     * field.
     */
    public String getProfile_image() {
        return imagepath;
    }

    public void set_id(int _id) {
        this._id = _id;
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

    public String getFulladdress() {
        return fulladdress;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmp_fenced() {
        return emp_fenced;
    }

    public void setEmp_fenced(String emp_fenced) {
        this.emp_fenced = emp_fenced;
    }

    public String getUser_att_details_flag() {
        return user_att_details_flag;
    }

    public void setUser_att_details_flag(String user_att_details_flag) {
        this.user_att_details_flag = user_att_details_flag;
    }

    public String getPicked_location() {
        return picked_location;
    }

    public void setPicked_location(String picked_location) {
        this.picked_location = picked_location;
    }

    public String getCurent_time() {
        return curent_time;
    }

    public void setCurent_time(String curent_time) {
        this.curent_time = curent_time;
    }

    public void setSuper_id(String super_id) {
        this.super_id = super_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
