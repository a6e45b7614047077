/*
 * Holds an id, a client type and an image name as strings with plain accessors; nothing is checked
 * on set, and unset fields read as null.
 */
package com.jalrivo.gramadarsini.Bean;

public class ForestworksModel {
    private String id;
    private String client_type;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
