/*
 * Holds one time-off record as strings: date, start and stop times, reason and total time. The
 * total is stored as given and is never derived from start and stop here. Changing either time
 * therefore leaves ttl_time as it was.
 */
package com.jalrivo.gramadarsini.Bean;

public class MarkoffModel {
    private String date;
    private String time_off_start;
    private String time_off_stop;
    private String reason;
    private String ttl_time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime_off_start() {
        return time_off_start;
    }

    public void setTime_off_start(String time_off_start) {
        this.time_off_start = time_off_start;
    }

    public String getTime_off_stop() {
        return time_off_stop;
    }

    public void setTime_off_stop(String time_off_stop) {
        this.time_off_stop = time_off_stop;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTtl_time() {
        return ttl_time;
    }

    public void setTtl_time(String ttl_time) {
        this.ttl_time = ttl_time;
    }
}
