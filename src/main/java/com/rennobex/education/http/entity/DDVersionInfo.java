/*
 * Holds the latest app version as the server describes it. The class is a read-only holder: each
 * field has a getter and none has a setter.
 */
package com.rennobex.education.http.entity;

/** The newest app version (v1/config/app/version). */
public class DDVersionInfo {
    /**
     * The version is given both as a number in version_code and as display text in version_name.
     */
    private int version_code;
    private String version_name;
    private String update_time;
    private String version_desc;
    private String download_link;
    private int force_code;

    public int getVersion_code() { return version_code; }
    public String getVersion_name() { return version_name; }
    public String getUpdate_time() { return update_time; }
    public String getVersion_desc() { return version_desc; }
    public String getDownload_link() { return download_link; }
    public int getForce_code() { return force_code; }
}
