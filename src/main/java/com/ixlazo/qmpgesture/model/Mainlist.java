/*
 * Plain holder for one list row: an int image value, an int vip value, and vip text and tip
 * strings, with getters and setters.
 */
package com.ixlazo.qmpgesture.model;

public class Mainlist {
    int image1;
    int vip;
    String vipText;
    String vipTip;

    public int getImage1() {
        return image1;
    }

    public int getVip() {
        return vip;
    }

    public String getVipText() {
        return vipText;
    }

    public String getVipTip() {
        return vipTip;
    }

    public void setImage1(int image1) {
        this.image1 = image1;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipText(String vipText) {
        this.vipText = vipText;
    }

    public void setVipTip(String vipTip) {
        this.vipTip = vipTip;
    }
}
