/*
 * Text holder for one client type, made of an id, a department name and a status. status can be
 * set but has no getter here, so it is only ever written.
 */
package com.jalrivo.gramadarsini.DataBase;

public class ClientTypesEntity {
    private String id;
    private String department;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
