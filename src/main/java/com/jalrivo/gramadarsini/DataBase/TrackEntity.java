/*
 * One recorded position of an employee, with coordinates as doubles and emp_id and time as text.
 * _id and time can only be written here, and the coordinates default to 0.0 until set.
 */
package com.jalrivo.gramadarsini.DataBase;

public class TrackEntity {
    private int _id;
    private double latitude;
    private double longitude;
    private String emp_id;
    private String time;

    public void set_id(int _id) {
        this._id = _id;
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

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
