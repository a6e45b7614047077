/*
 * Carries a division's identifier, name, organization id and status as four Strings with plain
 * accessors, and is Serializable so the whole object can be written out as a unit.
 */
package com.jalrivo.gramadarsini.Bean;

import java.io.Serializable;

public class DivisionModel implements Serializable {
    /**
     * The identifier field is div_id, so its accessors are getDiv_id and setDiv_id, while the name
     * field uses the longer division_ prefix.
     */
    String div_id,division_name,organization_id,status;

    public String getDiv_id() {
        return div_id;
    }

    public String getDivision_name() {
        return division_name;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getStatus() {
        return status;
    }

    public void setDiv_id(String div_id) {
        this.div_id = div_id;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
