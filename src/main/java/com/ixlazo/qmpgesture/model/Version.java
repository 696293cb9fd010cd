/*
 * Response envelope with a code, an error message, server time, a total and a data payload held as
 * one string. It has only getters and setters.
 */
package com.ixlazo.qmpgesture.model;

public class Version {

    private int code;
    /**
     * A single string, unlike the object in UserBean and the list in VipItems, so any structure
     * inside it is left to the caller.
     */
    private String data;
    private String errmsg;
    private int server_time;
    private int total;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getServer_time() {
        return server_time;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
