/*
 * Describes one designation record with its ids, owning department, title, status and creation and
 * update times, offering a plain getter and setter per field.
 */
package com.jalrivo.gramadarsini.Bean;

public class Designationbean {

    /**
     * Boxed Integers start null; unboxing an unset id, organizationId or status into an int throws
     * NullPointerException.
     */
    private Integer id;
    private Integer organizationId;
    /**
     * department_id is a primitive int while the other ids are Integer, so it can never be null.
     * An unset bean reports 0, and a caller cannot tell a zero id from a missing one.
     */
    private int department_id;
    private String designation;
    private Integer status;
    private String createdAt;
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public String getDesignation() {
        return designation;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
