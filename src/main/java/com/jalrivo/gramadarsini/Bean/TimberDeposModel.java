/*
 * Plain holder for one timber depot's contact and auction details, all kept as text. Every field
 * starts null and is read or written only through its getter and setter, with no checks or
 * conversion.
 */
package com.jalrivo.gramadarsini.Bean;

public class TimberDeposModel {
    private String name;
    private String email;
    private String mobile;
    /**
     * auction_on is stored exactly as set and is not parsed as a date here.
     */
    private String auction_on;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuction_on() {
        return auction_on;
    }

    public void setAuction_on(String auction_on) {
        this.auction_on = auction_on;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
