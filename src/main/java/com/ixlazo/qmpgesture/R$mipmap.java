/*
 * Names the int handles of mipmap images, including the launcher icon. The values rise from
 * 2131558400 in name order with no gaps, thirty-one handles in all.
 */
package com.ixlazo.qmpgesture;

public final class R$mipmap {

    private R$mipmap() {
    }

    public static final int apps = 2131558400;
    public static final int arrow_more = 2131558401;
    public static final int back = 2131558402;
    public static final int backicon = 2131558403;
    public static final int friend = 2131558404;
    public static final int homeicon = 2131558405;
    public static final int ic_launcher = 2131558406;
    public static final int icon = 2131558407;
    /**
     * icon1 and iconbg follow icon because the shorter prefix sorts first and '1' sorts before
     * 'b'.
     */
    public static final int icon1 = 2131558408;
    public static final int iconbg = 2131558409;
    /**
     * Several names here, like image1, invite, qq, vip1 and zone, also appear in R$id with
     * different values, so the class used must match the kind of resource.
     */
    public static final int image1 = 2131558410;
    public static final int image2 = 2131558411;
    public static final int invite = 2131558412;
    public static final int last = 2131558413;
    public static final int lock = 2131558414;
    public static final int menuicon = 2131558415;
    public static final int notification = 2131558416;
    public static final int notification1 = 2131558417;
    public static final int pay1 = 2131558418;
    public static final int problem = 2131558419;
    public static final int qq = 2131558420;
    public static final int right = 2131558421;
    public static final int right1 = 2131558422;
    public static final int sao = 2131558423;
    public static final int setting = 2131558424;
    public static final int simple = 2131558425;
    public static final int vip = 2131558426;
    public static final int vip1 = 2131558427;
    public static final int vip2 = 2131558428;
    public static final int weixin = 2131558429;
    public static final int zone = 2131558430;
}
