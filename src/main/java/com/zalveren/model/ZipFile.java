/*
 * A plain holder for one zip archive record: name, path and date as strings, an int id, and a
 * project id kept as a String. Only getters and setters are present. The simple name clashes with
 * java.util.zip.ZipFile, so a class using both must fully qualify one of them.
 */
package com.zalveren.model;

public class ZipFile {

    private String zipFileName;

    private String zipFilePath;
    private String zipFileDate;

    /**
     * zipId defaults to 0 until set, while zipProjectId is a String and stays null until set.
     */
    private int zipId;
    private String zipProjectId;

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }


    public int getZipId() {
        return zipId;
    }

    public void setZipId(int zipId) {
        this.zipId = zipId;
    }

    public String getZipProjectId() {
        return zipProjectId;
    }

    public void setZipProjectId(String zipProjectId) {
        this.zipProjectId = zipProjectId;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public String getZipFileDate() {
        return zipFileDate;
    }

    public void setZipFileDate(String zipFileDate) {
        this.zipFileDate = zipFileDate;
    }
}
