/*
 * Holds a drawable image and a display name as one mutable item: both are set by the constructor,
 * read through the getters and can be replaced later by the setters.
 */
package com.jalrivo.gramadarsini.UploadImage;

import android.graphics.drawable.Drawable;

public class EnhancementOptionsEntity {
    private Drawable mImage;
    private String mName;

    public EnhancementOptionsEntity(Drawable image, String name) {
        mImage = image;
        mName = name;
    }

    public Drawable getImage() {
        return mImage;
    }

    public String getName() {
        return mName;
    }

    public void setImage(Drawable image) {
        mImage = image;
    }

    public void setName(String name) {
        mName = name;
    }
}
