/*
 * Each of the six fields starts as an empty string, so a getter returns "" rather than null until
 * its setter runs. A setter given null still stores null.
 */
package com.jalrivo.gramadarsini.Bean;

/**
 * A visit to a client; fields a visit does not carry stay empty.
 */
public class PunchLocationModel {
    /**
     * The "" default lets callers concatenate or compare fields that were never set without first
     * checking for null.
     */
    private String date_time = "";
    private String client_name = "";
    private String clientType = "";
    private String comments = "";
    private String location = "";
    private String image = "";

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
