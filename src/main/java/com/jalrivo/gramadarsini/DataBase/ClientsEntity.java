/*
 * Holds one client record as twelve plain String fields. The record is filled either all at once
 * through the twelve-argument constructor, or field by field through setters after the empty
 * constructor. Getters and setters read and write the fields directly with no checks, so nulls,
 * empty strings and duplicates pass through unchanged.
 */
package com.jalrivo.gramadarsini.DataBase;

public class ClientsEntity {


    /**
     * These fields have package access, so other classes in this package can read or write them
     * without going through the accessors. Every value, including ids and the contact number, is
     * kept as text.
     */
    String id,department_id,location_id,place,grama_panchayat_id,contact_person,contact_number,organization_id,status,department,location_name,gp_name;

    /**
     * Leaves every field null until the setters are called.
     */
    public ClientsEntity() {

    }
    /**
     * Arguments are positional and all String, so swapping two of them (say location_id and place)
     * still compiles and stores each value in the other's field. Callers must pass values in
     * exactly this order.
     */
    public ClientsEntity(String id, String department_id, String location_id, String place, String grama_panchayat_id, String contact_person, String contact_number, String organization_id, String status, String department, String location_name, String gp_name) {
        this.id = id;
        this.department_id = department_id;
        this.location_id = location_id;
        this.place = place;
        this.grama_panchayat_id = grama_panchayat_id;
        this.contact_person = contact_person;
        this.contact_number = contact_number;
        this.organization_id = organization_id;
        this.status = status;
        this.department = department;
        this.location_name = location_name;
        this.gp_name = gp_name;
    }

    /**
     * Returns the number as stored text; nothing here enforces a format or length when it is
     * written.
     */
    public String getContact_number() {
        return contact_number;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getGp_name() {
        return gp_name;
    }

    public String getGrama_panchayat_id() {
        return grama_panchayat_id;
    }

    public String getId() {
        return id;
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

    public String getPlace() {
        return place;
    }

    public String getStatus() {
        return status;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setGp_name(String gp_name) {
        this.gp_name = gp_name;
    }

    public void setGrama_panchayat_id(String grama_panchayat_id) {
        this.grama_panchayat_id = grama_panchayat_id;
    }

    /**
     * Setters overwrite the field without validation, and calling one twice keeps only the last
     * value.
     */
    public void setId(String id) {
        this.id = id;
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

    public void setPlace(String place) {
        this.place = place;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
