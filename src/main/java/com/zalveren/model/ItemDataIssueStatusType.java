/*
 * Pairs a display text, fixed by the constructor, with a tag id that starts null until setTagId is
 * called.
 */
package com.zalveren.model;

public class ItemDataIssueStatusType {
    String text;
    private String tagId;
    public ItemDataIssueStatusType(String text) {
        this.text = text;

    }

    public String getText() {
        return text;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
