/*
 * Holds a head_name and an id as strings, with Serializable so instances can be written through
 * Java serialization.
 */
package com.jalrivo.gramadarsini.Bean;

import java.io.Serializable;

public class headmasterModel implements Serializable {
    /**
     * Both fields are null until their setters run.
     */
    String head_name;
    String id;

    public String getHead_name() {
        return head_name;
    }

    public String getId() {
        return id;
    }

    public void setHead_name(String head_name) {
        this.head_name = head_name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
