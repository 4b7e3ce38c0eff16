package com.zalveren.model;

/**
 * One tag (issue category) row of MANAGE_TAG_TABLE: id is TAG_ID and name is TAG_NAME. A tag made
 * from a name alone keeps id 0 until it is read back from the database.
 */
public class ManageTag {
    private int id;
    private String name;

    public ManageTag() {
    }

    public ManageTag(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
