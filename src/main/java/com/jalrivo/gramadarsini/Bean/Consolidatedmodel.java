/*
 * Holds summary figures for a department at a location: total, present, absent, late,
 * early-leaving and deviating counts, alongside ids, names, fence area and status. All fourteen
 * values are Strings set and read as-is. The counts are not numbers here, and nothing ensures that
 * present plus absent equals the total.
 */
package com.jalrivo.gramadarsini.Bean;

public class Consolidatedmodel {
    /**
     * The count fields use camelCase while the others use underscores, and accessor names follow
     * the field names, giving getTotalEmployees but getLocation_id.
     */
    String id, organization_id, department_id, location_id, department, location_name, geo_fencing_area, totalEmployees, presentEmployees, absentEmployees, lateComers, earlyLeavers, deviators, status;

    public String getAbsentEmployees() {
        return absentEmployees;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDeviators() {
        return deviators;
    }

    public String getEarlyLeavers() {
        return earlyLeavers;
    }

    public String getGeo_fencing_area() {
        return geo_fencing_area;
    }

    public String getId() {
        return id;
    }

    public String getLateComers() {
        return lateComers;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getPresentEmployees() {
        return presentEmployees;
    }

    public String getStatus() {
        return status;
    }

    /**
     * To use the total arithmetically, parse it: Integer.parseInt("12") gives 12, while null or
     * non-numeric text throws instead of yielding zero.
     */
    public String getTotalEmployees() {
        return totalEmployees;
    }

    public void setAbsentEmployees(String absentEmployees) {
        this.absentEmployees = absentEmployees;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDeviators(String deviators) {
        this.deviators = deviators;
    }

    public void setEarlyLeavers(String earlyLeavers) {
        this.earlyLeavers = earlyLeavers;
    }

    public void setGeo_fencing_area(String geo_fencing_area) {
        this.geo_fencing_area = geo_fencing_area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLateComers(String lateComers) {
        this.lateComers = lateComers;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setPresentEmployees(String presentEmployees) {
        this.presentEmployees = presentEmployees;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalEmployees(String totalEmployees) {
        this.totalEmployees = totalEmployees;
    }
}
