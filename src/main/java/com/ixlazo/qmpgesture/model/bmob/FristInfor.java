/*
 * Plain data record extending BmobObject that holds a title, download URL, channel, numeric id,
 * time value and request count, each read and written through its own getter and setter with no
 * validation.
 */
package com.ixlazo.qmpgesture.model.bmob;

import cn.bmob.v3.BmobObject;

public class FristInfor extends BmobObject {
        private String title1;
        private String Apkurl ;
       private String channel;//渠道
       private int id;
       private long time;
       /**
        * Starts at 0 for a freshly built object; setRequestCount overwrites it as given, including
        * negative values.
        */
       private int RequestCount = 0 ;
    public FristInfor() {
    }
    public String getApkurl() {
        return Apkurl;
    }

    public String getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    public int getRequestCount() {
        return RequestCount;
    }

    public long getTime() {
        return time;
    }

    public String getTitle1() {
        return title1;
    }

    public void setApkurl(String apkurl) {
        Apkurl = apkurl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestCount(int requestCount) {
        RequestCount = requestCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

}
