/*
 * Plain bean for version data: channel, a force flag, target size, update log, download url, a
 * version string and an integer version. Every field has a getter and setter, and there is no
 * other logic.
 */
package com.ixlazo.qmpgesture.model;

public class AppVersion {

    private String channel;
    /**
     * The getter is isIsforce, so bean-property tools see the property as "isforce".
     */
    private boolean isforce;
    /**
     * The snake_case field names double as keys for a field-based JSON mapper such as Gson, so
     * renaming a field changes which key binds to it.
     */
    private String target_size;
    private String update_log;
    private String url;
    private String version;
    /**
     * An integer form kept beside the version string; nothing here derives one from the other.
     */
    private int version_i;

    public String getChannel() {
        return channel;
    }

    public String getTarget_size() {
        return target_size;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_i() {
        return version_i;
    }

    public boolean isIsforce() {
        return isforce;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIsforce(boolean isforce) {
        this.isforce = isforce;
    }

    public void setTarget_size(String target_size) {
        this.target_size = target_size;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_i(int version_i) {
        this.version_i = version_i;
    }
}
