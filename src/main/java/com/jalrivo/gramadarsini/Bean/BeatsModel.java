/*
 * Describes one beat record as five Strings (its id, name, owning section id, organization id and
 * status) behind plain accessors.
 */
package com.jalrivo.gramadarsini.Bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes one from the class shape.
 * Adding or renaming a field changes it, and copies serialized earlier then fail to read back.
 */
public class BeatsModel implements Serializable {
    String id,beat_name,section_id,organization_id,status;

    public String getBeat_name() {
        return beat_name;
    }

    public String getId() {
        return id;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public String getStatus() {
        return status;
    }

    public void setBeat_name(String beat_name) {
        this.beat_name = beat_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
