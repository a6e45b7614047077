/*
 * Holds one nursery as four Strings. The two-argument constructor sets only id and name and leaves
 * mandal_id and gp_id null, while the four-argument one sets all four.
 */
package com.jalrivo.gramadarsini.DataBase;

public class NurseriesEntity {

    String id,mandal_id,gp_id,nursery_name;

    /**
     * This constructor is package-private, so only classes in this package can create an empty
     * instance; all its fields start null.
     */
    NurseriesEntity() {
    }

    public NurseriesEntity(String id, String nursery_name) {
        this.id = id;
        this.nursery_name = nursery_name;
    }

    public NurseriesEntity(String id, String mandal_id, String gp_id, String nursery_name) {
        this.id = id;
        this.mandal_id = mandal_id;
        this.gp_id = gp_id;
        this.nursery_name = nursery_name;
    }

    /**
     * Returns null for objects built with the two-argument constructor unless setGp_id has run.
     */
    public String getGp_id() {
        return gp_id;
    }

    public String getId() {
        return id;
    }

    public String getMandal_id() {
        return mandal_id;
    }

    public String getNursery_name() {
        return nursery_name;
    }

    public void setGp_id(String gp_id) {
        this.gp_id = gp_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMandal_id(String mandal_id) {
        this.mandal_id = mandal_id;
    }

    public void setNursery_name(String nursery_name) {
        this.nursery_name = nursery_name;
    }
}
