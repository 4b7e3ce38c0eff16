package com.zalveren.model;

/**
 * One row of the settings list: a drawable resource id and the text shown beside it. Both are
 * fixed at construction.
 */
public class Setting {
    private int image;
    private String name;

    public Setting(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
