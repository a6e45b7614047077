/*
 * Pairs a mandal head's id with the head's display name, both as text that stays null until set.
 */
package com.jalrivo.gramadarsini.Bean;

public class mandalHeadsModel {
    private String id;
    private String mandal_head_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMandal_head_name() {
        return mandal_head_name;
    }

    public void setMandal_head_name(String mandal_head_name) {
        this.mandal_head_name = mandal_head_name;
    }
}
