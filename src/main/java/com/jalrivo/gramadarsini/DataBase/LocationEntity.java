/*
 * Holds one location record: coordinates as primitive doubles, ids and text as Strings, and seven
 * int values plus _id, type and del_status as ints. Three constructors fill different subsets and
 * leave the rest at Java defaults (null for Strings, 0 for ints, 0.0 for doubles). Getters and
 * setters then read or replace single fields. The coordinate accessors convert between double and
 * Double, so they handle null differently from the other fields.
 */
package com.jalrivo.gramadarsini.DataBase;

public class LocationEntity {

    /**
     * All fields are private, so every read and write goes through the accessors below.
     */
    private String emp_id, time, curent_time, supe_id,emp_fenced;
    private double latitude,longitude;

    /**
     * These ints default to 0 when a constructor does not set them, and that default cannot be
     * told apart from an explicit 0.
     */
    private int _id,type,del_status;

    private String fulladdress,imagepath,location_id,grama_panchayat_id,phase_id;
    private int P1_ava,P2_ava,P3_ava,P4_ava,P5_ava,P6_ava,P7_ava;

    public LocationEntity() {
    }

    /**
     * Sets only the numeric id and the coordinates; every String stays null and the other ints
     * stay 0.
     */
    public LocationEntity(int _id, double latitude, double longitude) {
        this._id = _id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves _id at 0, along with every other int, and all Strings null.
     */
    public LocationEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Fills the coordinates, text ids and the seven int values. It does not set _id, type,
     * del_status, emp_id, time, curent_time, supe_id or emp_fenced, which keep their defaults.
     */
    public LocationEntity(double latitude, double longitude, String fulladdress, String imagepath, String location_id, String grama_panchayat_id, String phase_id, int p1_ava, int p2_ava, int p3_ava, int p4_ava, int p5_ava, int p6_ava, int p7_ava) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.fulladdress = fulladdress;
        this.imagepath = imagepath;
        this.location_id = location_id;
        this.grama_panchayat_id = grama_panchayat_id;
        this.phase_id = phase_id;
        P1_ava = p1_ava;
        P2_ava = p2_ava;
        P3_ava = p3_ava;
        P4_ava = p4_ava;
        P5_ava = p5_ava;
        P6_ava = p6_ava;
        P7_ava = p7_ava;
    }

    /**
     * Boxes the stored primitive, so this never returns null; an unset latitude reads as 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException instead of clearing the
     * field.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Uses the same unboxing as setLatitude, so a null argument throws NullPointerException.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }




    public String getCurent_time() {
        return curent_time;
    }

    public int getDel_status() {
        return del_status;
    }

    public String getEmp_fenced() {
        return emp_fenced;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public String getGrama_panchayat_id() {
        return grama_panchayat_id;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getLocation_id() {
        return location_id;
    }

    public int getP1_ava() {
        return P1_ava;
    }

    public int getP2_ava() {
        return P2_ava;
    }

    public int getP3_ava() {
        return P3_ava;
    }

    public int getP4_ava() {
        return P4_ava;
    }

    public int getP5_ava() {
        return P5_ava;
    }

    public int getP6_ava() {
        return P6_ava;
    }

    public int getP7_ava() {
        return P7_ava;
    }

    public String getPhase_id() {
        return phase_id;
    }

    public String getSupe_id() {
        return supe_id;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns 0 unless setType has been called, since no constructor assigns it.
     */
    public int getType() {
        return type;
    }

    /**
     * Reads 0 for objects made by the two-argument or fourteen-argument constructor until set_id
     * is called.
     */
    public int get_id() {
        return _id;
    }

    public void setCurent_time(String curent_time) {
        this.curent_time = curent_time;
    }

    public void setDel_status(int del_status) {
        this.del_status = del_status;
    }

    public void setEmp_fenced(String emp_fenced) {
        this.emp_fenced = emp_fenced;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public void setGrama_panchayat_id(String grama_panchayat_id) {
        this.grama_panchayat_id = grama_panchayat_id;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    /**
     * P1_ava through P7_ava each have an independent setter with no range check, so any int is
     * accepted.
     */
    public void setP1_ava(int p1_ava) {
        P1_ava = p1_ava;
    }

    public void setP2_ava(int p2_ava) {
        P2_ava = p2_ava;
    }

    public void setP3_ava(int p3_ava) {
        P3_ava = p3_ava;
    }

    public void setP4_ava(int p4_ava) {
        P4_ava = p4_ava;
    }

    public void setP5_ava(int p5_ava) {
        P5_ava = p5_ava;
    }

    public void setP6_ava(int p6_ava) {
        P6_ava = p6_ava;
    }

    public void setP7_ava(int p7_ava) {
        P7_ava = p7_ava;
    }

    public void setPhase_id(String phase_id) {
        this.phase_id = phase_id;
    }

    public void setSupe_id(String supe_id) {
        this.supe_id = supe_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
