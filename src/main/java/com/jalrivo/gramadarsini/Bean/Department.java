/*
 * Represents one department record with a numeric id, organization id and status, its name, a
 * separate String identifier did, and creation and update timestamps kept as text.
 */
package com.jalrivo.gramadarsini.Bean;

public class Department {

    /**
     * Boxed Integer rather than int, so id, organizationId and status can be null when unset, and
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer id;
    private Integer organizationId;
    private String department;
    /**
     * Unlike the other fields, did has package access rather than private, so classes in this
     * package can read or assign it without going through getDid and setDid.
     */
    String did;
    private Integer status;
    private String createdAt;
    private String updatedAt;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDepartment() {
        return department;
    }

    public String getDid() {
        return did;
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

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDid(String did) {
        this.did = did;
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
