package com.jalrivo.gramadarsini;

/**
 * The organisation's privacy policy, from the same aboutus reply as About.
 */
public class PrivacyPolicy extends About {

    public PrivacyPolicy() {
        field = "privacy_policy";
        title = "Privacy Policy";
    }
}
