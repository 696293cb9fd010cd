/*
 * Response holder with only a numeric code and an error message.
 */
package com.ixlazo.qmpgesture.model;

public class Respon {

    private int code;
    private String errmsg;

    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
