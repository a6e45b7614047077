/*
 * Holds an id, a title, a client name and a logo as strings, each with a plain getter and setter,
 * and all of them read back null until set.
 */
package com.jalrivo.gramadarsini.Bean;

public class ActinfoModel {
    private String id;
    private String title;
    private String client_name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
