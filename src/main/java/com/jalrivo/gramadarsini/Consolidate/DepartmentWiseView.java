package com.jalrivo.gramadarsini.Consolidate;

/** Today's counts for the admin, one row per department of the organisation. */
public class DepartmentWiseView extends LocationwiseView {
    public DepartmentWiseView() {
        title = "Department Wise";
    }
}
