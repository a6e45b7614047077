/*
 * Plain text holder for one officer's name, designation, mobile number and profile image
 * reference. Each value stays null until set and is returned unchanged, with no validation or
 * formatting.
 */
package com.jalrivo.gramadarsini.Bean;

public class knowofficerModel {
    private String name;
    private String designation;
    private String mobile_no;
    /**
     * Any string is accepted for profile_image, including null or empty; nothing here checks that
     * it points at an image.
     */
    private String profile_image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }
}
