/*
 * Serializable holder for one leave entry, with id, leave_name and status as strings behind plain
 * getters and setters.
 */
package com.jalrivo.gramadarsini.Bean;

import java.io.Serializable;

public class leaves implements Serializable {
    /**
     * All three fields are package-private and stay null until their setters run.
     */
    String id;
    String leave_name;
    String status;

    public String getId() {
        return id;
    }

    public String getLeave_name() {
        return leave_name;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeave_name(String leave_name) {
        this.leave_name = leave_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
