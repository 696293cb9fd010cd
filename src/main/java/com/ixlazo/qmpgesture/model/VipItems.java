/*
 * Response envelope whose data is a list of VipBean records, with code, error message, server time
 * and total beside it.
 */
package com.ixlazo.qmpgesture.model;

import com.ixlazo.qmpgesture.model.bmob.VipBean;

import java.util.List;

public class VipItems {

    private int code;
    /**
     * Has no default and stays null until setData or a mapper fills it, so callers cannot assume
     * it is an empty list.
     */
    private List<VipBean> data;
    private String errmsg;
    private int server_time;
    private int total;

    public int getCode() {
        return code;
    }

    public List<VipBean> getData() {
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

    public void setData(List<VipBean> data) {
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
