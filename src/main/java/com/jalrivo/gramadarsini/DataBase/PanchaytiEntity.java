/*
 * Holds one record of id, name, location id, status and organization id as Strings, with a getter
 * and setter for each. Fields are filled by the four-argument constructor or by the setters.
 */
package com.jalrivo.gramadarsini.DataBase;

public class PanchaytiEntity {


    String id,gp_name,location_id,status,organization_id;

    public PanchaytiEntity() {
    }

    /**
     * The constructor takes no status argument, so status remains null after it runs until
     * setStatus is called.
     */
    public PanchaytiEntity(String id, String gp_name, String location_id, String organization_id) {
        this.id = id;
        this.gp_name = gp_name;
        this.location_id = location_id;
        this.status = status;
        this.organization_id = organization_id;
    }

    public String getGp_name() {
        return gp_name;
    }

    public String getId() {
        return id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    /**
     * Returns null unless setStatus has been called.
     */
    public String getStatus() {
        return status;
    }

    public void setGp_name(String gp_name) {
        this.gp_name = gp_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
