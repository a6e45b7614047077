/*
 * Serializable record of a location: a String id, an int location_id, a name, Integer
 * organizationId and status, and a String head_status, each with a plain getter and setter.
 */
package com.jalrivo.gramadarsini.Bean;

import java.io.Serializable;

public class headquarters implements Serializable {
    private String id;
    /**
     * As a primitive int this defaults to 0 and can never be null. organizationId and status are
     * Integer, so they read as null until set, and unboxing them while null throws
     * NullPointerException.
     */
    private int location_id;
    private String location_name;
    private Integer organizationId;
    /**
     * head_status is a String kept apart from the Integer status. The two are stored
     * independently, and setting one does not change the other.
     */
    private String head_status;
    private Integer status;

    public String getHead_status() {
        return head_status;
    }

    public String getId() {
        return id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setHead_status(String head_status) {
        this.head_status = head_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
