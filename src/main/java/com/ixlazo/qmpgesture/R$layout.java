/*
 * Names the int handles of layout resources: activity_ screens, dialog_ layouts and smaller item_
 * and layout_ pieces, in name order with rising values. A handle such as activity_main is the kind
 * of value Android's setContentView or LayoutInflater.inflate takes, and as a compile-time
 * constant it is copied into every caller.
 */
package com.ixlazo.qmpgesture;

public final class R$layout {

    /**
     * Private so the class is never instantiated.
     */
    private R$layout() {
    }

    public static final int actionbar_trans = 2131492892;
    public static final int activity_about = 2131492893;
    public static final int activity_guide = 2131492894;
    public static final int activity_image = 2131492895;
    public static final int activity_invite = 2131492896;
    public static final int activity_main = 2131492897;
    public static final int activity_mine = 2131492898;
    public static final int activity_notice = 2131492899;
    public static final int activity_qmp_infor = 2131492900;
    public static final int activity_setting = 2131492901;
    public static final int activity_splash = 2131492902;
    /**
     * activity_splash1 directly follows activity_splash, since a name that is a prefix of another
     * sorts first.
     */
    public static final int activity_splash1 = 2131492903;
    public static final int activity_unusual = 2131492904;
    public static final int activity_user_agree = 2131492905;
    public static final int activity_wxpay_entry = 2131492906;
    /**
     * The dialog_ run is consecutive from 2131492932 to 2131492941, ten handles, and comes after a
     * gap from activity_wxpay_entry at 2131492906.
     */
    public static final int dialog_ask = 2131492932;
    public static final int dialog_delete = 2131492933;
    public static final int dialog_guide = 2131492934;
    public static final int dialog_key = 2131492935;
    public static final int dialog_pay = 2131492936;
    public static final int dialog_permiss = 2131492937;
    public static final int dialog_share = 2131492938;
    public static final int dialog_title = 2131492939;
    public static final int dialog_useragreement = 2131492940;
    public static final int dialog_version = 2131492941;
    public static final int download_confirm_dialog = 2131492942;
    public static final int entry = 2131492944;
    public static final int item_main = 2131492947;
    public static final int item_qmp_info = 2131492948;
    public static final int layout_bottom = 2131492949;
    public static final int layout_empty_view = 2131492950;
    public static final int layout_left = 2131492951;
    public static final int layout_loading = 2131492952;
    public static final int layout_main_header = 2131492953;
    public static final int layout_right = 2131492954;
    public static final int lock = 2131492956;
}
