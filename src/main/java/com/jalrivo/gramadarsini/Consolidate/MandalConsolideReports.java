package com.jalrivo.gramadarsini.Consolidate;

/** The employees behind a tapped count of the mandal view, asked for by the tapped work place. */
public class MandalConsolideReports extends LocationwiseConsolideReports {
    @Override
    String query() {
        return super.query() + "&work_id=" + getIntent().getExtras().getString("work_id")
                + "&loc_id=" + getIntent().getExtras().getString("loc_id");
    }
}
