/*
 * Plain holder of thirteen string settings, each with a getter and a setter and no validation, so
 * every value is null until its setter runs. The zip list screen obtains one through
 * Util.getIssueLable and passes it to its adapter alongside the zip records. Labels, default
 * texts, two date format strings, an internal path and the addSingleImage value are all kept as
 * raw strings. Nothing here parses a date format or checks that a path exists.
 */
package com.zalveren.model;

public class GeneralCustomization {
    private String labelIssueLabelPlural;
    private String labelPreparedFor;
    private String labelAssignTo;
    private String labelRasidDate;
    private String labelDueDate;
    private String labelIssueLabel;
    /**
     * Stored unparsed; nothing in this class checks that it is a valid pattern.
     */
    private String labelDateFormat;
    private String defaultIssueTitle;
    private String defaultDescription;
    /**
     * Stored as text only; this class performs no file access.
     */
    private String internalPath;
    /**
     * Kept separately from labelDateFormat, so two format strings can be held at once; no
     * conversion between them happens here.
     */
    private String oldDateFormat;
    private String defaultAssignTo;
    /**
     * Held as a String like the other fields rather than as a boolean, so any text a setter
     * receives is kept as it is.
     */
    private String addSingleImage;

    public String getLabelPreparedFor() {
        return labelPreparedFor;
    }

    public void setLabelPreparedFor(String labelPreparedFor) {
        this.labelPreparedFor = labelPreparedFor;
    }

    public String getLabelAssignTo() {
        return labelAssignTo;
    }

    public void setLabelAssignTo(String labelAssignTo) {
        this.labelAssignTo = labelAssignTo;
    }

    public String getLabelRasidDate() {
        return labelRasidDate;
    }

    public void setLabelRasidDate(String labelRasidDate) {
        this.labelRasidDate = labelRasidDate;
    }

    public String getLabelDueDate() {
        return labelDueDate;
    }

    public void setLabelDueDate(String labelDueDate) {
        this.labelDueDate = labelDueDate;
    }

    public String getLabelIssueLabel() {
        return labelIssueLabel;
    }

    public void setLabelIssueLabel(String labelIssueLabel) {
        this.labelIssueLabel = labelIssueLabel;
    }

    public String getLabelDateFormat() {
        return labelDateFormat;
    }

    public void setLabelDateFormat(String labelDateFormat) {
        this.labelDateFormat = labelDateFormat;
    }

    public String getDefaultIssueTitle() {
        return defaultIssueTitle;
    }

    public void setDefaultIssueTitle(String defaultIssueTitle) {
        this.defaultIssueTitle = defaultIssueTitle;
    }

    public String getDefaultDescription() {
        return defaultDescription;
    }

    public void setDefaultDescription(String defaultDescription) {
        this.defaultDescription = defaultDescription;
    }

    public String getInternalPath() {
        return internalPath;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    public String getDefaultAssignTo() {
        return defaultAssignTo;
    }

    public void setDefaultAssignTo(String defaultAssignTo) {
        this.defaultAssignTo = defaultAssignTo;
    }

    public String getOldDateFormat() {
        return oldDateFormat;
    }

    public void setOldDateFormat(String oldDateFormat) {
        this.oldDateFormat = oldDateFormat;
    }

    public String getLabelIssueLabelPlural() {
        return labelIssueLabelPlural;
    }

    public void setLabelIssueLabelPlural(String labelIssueLabelPlural) {
        this.labelIssueLabelPlural = labelIssueLabelPlural;
    }

    public String getAddSingleImage() {
        return addSingleImage;
    }

    public void setAddSingleImage(String addSingleImage) {
        this.addSingleImage = addSingleImage;
    }
}
