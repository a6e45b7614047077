/*
 * Holds one nursery inspection as strings: location name, date, gp name, nursery name, remarks and
 * a photograph value, each with a getter and setter. Nothing is parsed or checked, and unset
 * fields read back as null.
 */
package com.jalrivo.gramadarsini.Bean;

public class NurseriesInspectionModel {
    private String location_name;
    private String date;
    private String gp_name;
    private String nursery_name;
    private String remarks;
    /**
     * The photograph is kept only as the string that was set. No image data is held here.
     */
    private String photograph;

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGp_name() {
        return gp_name;
    }

    public void setGp_name(String gp_name) {
        this.gp_name = gp_name;
    }

    public String getNursery_name() {
        return nursery_name;
    }

    public void setNursery_name(String nursery_name) {
        this.nursery_name = nursery_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPhotograph() {
        return photograph;
    }

    public void setPhotograph(String photograph) {
        this.photograph = photograph;
    }
}
