/*
 * Carries one time-off summary entry as strings: organization id, date, name, start time, end time
 * and total time, with paired getters and setters and no logic.
 */
package com.jalrivo.gramadarsini.Bean;

public class TimeOffSummaryModel {
    /**
     * All fields are package-private Strings and start as null. totaltime is stored as given and
     * is not computed here from start_time and end_time.
     */
    String organization_id, date,totaltime,name,start_time,end_time;


    public String getDate() {
        return date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }
}
