package com.zalveren.model;

/**
 * One status row of MANAGE_STATUS_TABLE: id is STATUS_ID and name is STATUS_NAME. A status made
 * from a name alone keeps id 0 until it is read back from the database.
 */
public class ManageStatus {
    private int id;
    private String name;

    public ManageStatus() {
    }

    public ManageStatus(String name) {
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
