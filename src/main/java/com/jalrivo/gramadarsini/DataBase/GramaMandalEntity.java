/*
 * Pairs an id with a name as two Strings, set by the constructor or setters and returned unchanged
 * by the getters. The empty constructor leaves both null.
 */
package com.jalrivo.gramadarsini.DataBase;

public class GramaMandalEntity {

    String id,gp_name;

    public GramaMandalEntity() {
    }

    public GramaMandalEntity(String id, String gp_name) {
        this.id = id;
        this.gp_name = gp_name;
    }

    public String getGp_name() {
        return gp_name;
    }

    public String getId() {
        return id;
    }

    public void setGp_name(String gp_name) {
        this.gp_name = gp_name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
