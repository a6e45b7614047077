/*
 * Holds four text values (an id, the about-us text, the FAQ text and the privacy-policy text)
 * behind plain getters and setters that do no checking or conversion.
 */
package com.jalrivo.gramadarsini.Bean;

public class AboutModel {
    /**
     * These fields are package-private and have no initializer, so each getter returns null until
     * its setter has run.
     */
    String  id,about_us,faq,privacy_policy;

    public String getAbout_us() {
        return about_us;
    }

    public String getFaq() {
        return faq;
    }

    public String getId() {
        return id;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setAbout_us(String about_us) {
        this.about_us = about_us;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }
}
