/*
 * Holds a profile response: a Details object, a message string, lists of departments, designations
 * and shifts, and three lists of untyped entries. Each field is read and replaced only through its
 * own getter and setter. Nothing is copied, so a getter returns the same list object its setter
 * received, and changes to that list show up on both sides.
 */
package com.jalrivo.gramadarsini.Bean;

import java.util.List;

public class UProfile {
    /**
     * Typed as List<Object>, so this class fixes no element structure and callers must cast or
     * inspect each entry.
     */
    private List<Object> employeeAcademics = null;
    private List<Object> employeePreviousEmployment = null;
    private List<Object> employeeGuarantor = null;
    private Details details;
    private String msg;

    public List<Department> getDepartments() {
        return departments;
    }

    public List<Designationbean> getDesignations() {
        return designations;
    }

    /**
     * Every list field in this class starts as null, not as an empty list, so callers must check
     * for null before iterating the result of a getter.
     */
    private List<Department> departments = null;
    private List<Designationbean> designations = null;
    public Details getDetails() {
        return details;
    }
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public void setDesignations(List<Designationbean> designations) {
        this.designations = designations;
    }

    public void setDetails(Details details) {
        this.details = details;
    }
    public List<Object> getEmployeeAcademics() {
        return employeeAcademics;
    }

    public void setEmployeeAcademics(List<Object> employeeAcademics) {
        this.employeeAcademics = employeeAcademics;
    }

    public List<Object> getEmployeePreviousEmployment() {
        return employeePreviousEmployment;
    }

    public void setEmployeePreviousEmployment(List<Object> employeePreviousEmployment) {
        this.employeePreviousEmployment = employeePreviousEmployment;
    }

    public List<Object> getEmployeeGuarantor() {
        return employeeGuarantor;
    }

    public void setEmployeeGuarantor(List<Object> employeeGuarantor) {
        this.employeeGuarantor = employeeGuarantor;
    }
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Shiftbean> getShifts() {
        return shifts;
    }

    public void setShifts(List<Shiftbean> shifts) {
        this.shifts = shifts;
    }

    /**
     * Like the other lists, getShifts() returns null until setShifts is called.
     */
    private List<Shiftbean> shifts = null;

}
