/*
 * Holds a department's id, name, fenced area and status as four Strings, each stored and returned
 * unchanged by its setter and getter; all start null.
 */
package com.jalrivo.gramadarsini.Bean;

public class DepartmentModel {
    String id,department,fenced_area,status;

    public String getDepartment() {
        return department;
    }

    public String getFenced_area() {
        return fenced_area;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setFenced_area(String fenced_area) {
        this.fenced_area = fenced_area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
