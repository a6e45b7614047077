/*
 * Keeps five display values for an employee (name, department, designation, status and mobile
 * number) as Strings with unchecked getters and setters.
 */
package com.jalrivo.gramadarsini.Bean;

public class EmployeeModel {
    /**
     * There is no id field, and equals and hashCode are not overridden, so two instances with
     * identical text compare unequal as distinct objects.
     */
    String emp_name,emp_department,emp_designation,emp_status,emp_mobile;

    public String getEmp_department() {
        return emp_department;
    }

    public String getEmp_designation() {
        return emp_designation;
    }

    public String getEmp_mobile() {
        return emp_mobile;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public String getEmp_status() {
        return emp_status;
    }

    public void setEmp_department(String emp_department) {
        this.emp_department = emp_department;
    }

    public void setEmp_designation(String emp_designation) {
        this.emp_designation = emp_designation;
    }

    public void setEmp_mobile(String emp_mobile) {
        this.emp_mobile = emp_mobile;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public void setEmp_status(String emp_status) {
        this.emp_status = emp_status;
    }
}
