/*
 * Holds one visit's record: who (emp_id), where (coordinates and full address), the photo path,
 * when, and the client, comment, priority and area fields. Every field has a getter and setter
 * with no checks, and strings start null. Because type defaults to 0, a new entity counts as
 * waiting until it is set to 1.
 */
package com.jalrivo.gramadarsini.DataBase;

/**
 * A visited location kept until it is uploaded (type 0 waits, 1 is sent).
 */
public class VisitedEntity {
    /**
     * _id is 0 until set_id is called; it is the only int identifier here, and emp_id is separate
     * text.
     */
    private int _id;
    private String emp_id;
    /**
     * The coordinates default to 0.0, so a visit without a captured position reads as 0,0.
     */
    private double latitude;
    private double longitude;
    private String fulladdress;
    /**
     * imagepath is stored as given; nothing here checks that the file exists.
     */
    private String imagepath;
    /**
     * time is text in whatever form it is set and is not parsed here.
     */
    private String time;
    /**
     * clients_id and client_type_id are kept as text ids as received, with no lookup or check that
     * they match.
     */
    private String clients_id;
    private String client_type_id;
    private String comments;
    private String priority;
    /**
     * mandals, grama_panchaya and phase are free text and stay null when a visit does not set
     * them.
     */
    private String mandals;
    private String grama_panchaya;
    private String phase;
    /**
     * Only 0 and 1 have a stated meaning. The setter accepts any int, so other values are stored
     * unchanged.
     */
    private int type;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEmp_id() {
        return emp_id;
    }

    public void setEmp_id(String emp_id) {
        this.emp_id = emp_id;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClients_id() {
        return clients_id;
    }

    public void setClients_id(String clients_id) {
        this.clients_id = clients_id;
    }

    public String getClient_type_id() {
        return client_type_id;
    }

    public void setClient_type_id(String client_type_id) {
        this.client_type_id = client_type_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMandals() {
        return mandals;
    }

    public void setMandals(String mandals) {
        this.mandals = mandals;
    }

    public String getGrama_panchaya() {
        return grama_panchaya;
    }

    public void setGrama_panchaya(String grama_panchaya) {
        this.grama_panchaya = grama_panchaya;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
