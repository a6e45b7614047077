/*
 * Carries one expense entry as strings: the expense and detail ids, date, project, amount, expense
 * head, manager name and a checked marker, each with a getter and setter. No value is parsed or
 * validated here. Amounts and dates keep whatever text was set, and unset fields read back as
 * null.
 */
package com.jalrivo.gramadarsini.Bean;

public class Expense {
    private String expense_id;
    private String expense_detail_id;
    private String date_of_expense;
    private String project_name;
    /**
     * The amount is text, not a number. Totals need a numeric parse, and that parse fails on an
     * empty or non-numeric string.
     */
    private String amount;
    private String expense_head;
    private String manager_name;
    /**
     * The checked marker is a string, not a boolean, so any test on it must compare against the
     * same text that was stored.
     */
    private String checked;

    public String getExpense_id() {
        return expense_id;
    }

    public void setExpense_id(String expense_id) {
        this.expense_id = expense_id;
    }

    public String getExpense_detail_id() {
        return expense_detail_id;
    }

    public void setExpense_detail_id(String expense_detail_id) {
        this.expense_detail_id = expense_detail_id;
    }

    public String getDate_of_expense() {
        return date_of_expense;
    }

    public void setDate_of_expense(String date_of_expense) {
        this.date_of_expense = date_of_expense;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpense_head() {
        return expense_head;
    }

    public void setExpense_head(String expense_head) {
        this.expense_head = expense_head;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
