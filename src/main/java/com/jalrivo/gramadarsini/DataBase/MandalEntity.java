/*
 * Pairs a mandal's id with its location_name; both are text that stays null until set.
 */
package com.jalrivo.gramadarsini.DataBase;

public class MandalEntity {
    private String id;
    private String location_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }
}
