/*
 * Names the int handles that identify views, the kind of value Android's findViewById takes. Names
 * are sorted by character code, so upper-case names and capitals inside a name come ahead of
 * lower-case letters, and numeric suffixes sort as text; the values rise in that order. Each
 * handle is a compile-time constant inlined into callers, and a name that also appears in another
 * R$ class, such as apps or qq in R$mipmap, has a different number there and is not
 * interchangeable.
 */
package com.ixlazo.qmpgesture;

public final class R$id {

    /**
     * Private so the class is never instantiated; ids are only read as static constants.
     */
    private R$id() {
    }

    /**
     * Qrcode comes before about because upper-case Q has a lower character code than any
     * lower-case letter.
     */
    public static final int Qrcode = 2131296263;
    public static final int about = 2131296271;
    public static final int actionbar = 2131296323;
    public static final int active_code = 2131296325;
    public static final int aiplay = 2131296328;
    public static final int all = 2131296331;
    public static final int app_logo = 2131296335;
    /**
     * apps here is 2131296336, while R$mipmap.apps is 2131558400; they are distinct handles for
     * different resource kinds.
     */
    public static final int apps = 2131296336;
    public static final int back_line = 2131296343;
    /**
     * The bmob_update_id_ handles end at 2131296353, and bmob_update_wifi_indicator skips to
     * 2131296355, so gaps occur inside a group as well as between groups.
     */
    public static final int bmob_update_id_check = 2131296351;
    public static final int bmob_update_id_close = 2131296352;
    public static final int bmob_update_id_ignore = 2131296353;
    public static final int bmob_update_wifi_indicator = 2131296355;
    public static final int bottom = 2131296356;
    public static final int broadsidecolor = 2131296358;
    public static final int buy = 2131296360;
    public static final int checkbox = 2131296369;
    public static final int color = 2131296382;
    public static final int contact = 2131296385;
    public static final int content = 2131296387;
    public static final int count = 2131296392;
    public static final int delete = 2131296410;
    /**
     * distT, distl and disttext sort in that order because 'T' precedes 'l', which precedes 't'.
     */
    public static final int distT = 2131296424;
    public static final int distl = 2131296425;
    public static final int disttext = 2131296426;
    public static final int down = 2131296427;
    /**
     * The download_confirm_ handles run from 2131296428 to 2131296434 without gaps; the same
     * prefix names resources in R$anim, R$drawable, R$layout and R$style.
     */
    public static final int download_confirm_close = 2131296428;
    public static final int download_confirm_confirm = 2131296429;
    public static final int download_confirm_content = 2131296430;
    public static final int download_confirm_holder = 2131296431;
    public static final int download_confirm_progress_bar = 2131296432;
    public static final int download_confirm_reload_button = 2131296433;
    public static final int download_confirm_root = 2131296434;
    public static final int empty_retry_view = 2131296446;
    public static final int empty_view = 2131296447;
    public static final int feed_back = 2131296459;
    public static final int feedback = 2131296460;
    public static final int friend = 2131296470;
    public static final int go = 2131296474;
    public static final int icon_ai = 2131296487;
    public static final int icon_wx = 2131296490;
    public static final int igore = 2131296494;
    public static final int image = 2131296495;
    /**
     * image1 to image13 are ordered as text: image1, then image10 to image13, then image2 to
     * image9, so image2 is 2131296501 rather than image1 plus one.
     */
    public static final int image1 = 2131296496;
    public static final int image10 = 2131296497;
    public static final int image11 = 2131296498;
    public static final int image12 = 2131296499;
    public static final int image13 = 2131296500;
    public static final int image2 = 2131296501;
    public static final int image3 = 2131296502;
    public static final int image4 = 2131296503;
    public static final int image5 = 2131296504;
    public static final int image6 = 2131296505;
    public static final int image7 = 2131296506;
    public static final int image8 = 2131296507;
    public static final int image9 = 2131296508;
    /**
     * imageButton1 follows image9 because '9' sorts before 'B', and it precedes image_line because
     * 'B' sorts before '_'.
     */
    public static final int imageButton1 = 2131296509;
    public static final int image_line = 2131296510;
    public static final int img_avatar = 2131296511;
    public static final int invite = 2131296514;
    public static final int invite_code = 2131296515;
    public static final int isvip = 2131296516;
    public static final int iv_actionbar_left = 2131296519;
    /**
     * jiantou1 to jiantou5 take five consecutive values, 2131296523 to 2131296527.
     */
    public static final int jiantou1 = 2131296523;
    public static final int jiantou2 = 2131296524;
    public static final int jiantou3 = 2131296525;
    public static final int jiantou4 = 2131296526;
    public static final int jiantou5 = 2131296527;
    public static final int lay_actionbar_left = 2131296533;
    public static final int lay_actionbar_right = 2131296534;
    public static final int lay_header = 2131296535;
    public static final int lay_transroot = 2131296536;
    public static final int layout_header = 2131296538;
    public static final int left = 2131296539;
    public static final int line = 2131296540;
    public static final int loading_view = 2131296547;
    public static final int lock_tip = 2131296548;
    public static final int lock_title = 2131296549;
    public static final int login = 2131296550;
    public static final int loginout = 2131296551;
    public static final int message = 2131296553;
    public static final int multipleStatusView = 2131296585;
    public static final int name = 2131296587;
    public static final int nick_name = 2131296590;
    public static final int no = 2131296591;
    public static final int notice = 2131296598;
    public static final int owen = 2131296605;
    public static final int pay_reward = 2131296615;
    public static final int personal = 2131296619;
    public static final int power = 2131296623;
    /**
     * progress1 to progress3 are consecutive, 2131296626 to 2131296628.
     */
    public static final int progress1 = 2131296626;
    public static final int progress2 = 2131296627;
    public static final int progress3 = 2131296628;
    public static final int pullzoom_scrollview = 2131296631;
    public static final int qq = 2131296632;
    public static final int qqlogin = 2131296633;
    public static final int qqun = 2131296634;
    public static final int record = 2131296637;
    public static final int recyclerView = 2131296639;
    public static final int relate = 2131296642;
    public static final int relate2 = 2131296643;
    public static final int relative = 2131296644;
    public static final int reset = 2131296645;
    public static final int right = 2131296647;
    public static final int save = 2131296652;
    public static final int sdk = 2131296663;
    public static final int see = 2131296674;
    /**
     * seek_bar comes before seek_bar1 because a name that is a prefix of another sorts first;
     * seek_dist and seek_time follow the numbered bars.
     */
    public static final int seek_bar = 2131296675;
    public static final int seek_bar1 = 2131296676;
    public static final int seek_bar2 = 2131296677;
    public static final int seek_bar3 = 2131296678;
    public static final int seek_dist = 2131296679;
    public static final int seek_time = 2131296680;
    public static final int setting = 2131296685;
    public static final int skip_view = 2131296694;
    public static final int splash_container = 2131296703;
    public static final int splash_main = 2131296704;
    public static final int start = 2131296714;
    public static final int support = 2131296724;
    public static final int sure = 2131296725;
    /**
     * switchService and switchText sort ahead of switch_button since upper-case letters precede
     * '_'.
     */
    public static final int switchService = 2131296726;
    public static final int switchText = 2131296727;
    public static final int switch_button = 2131296729;
    public static final int switch_orientation = 2131296730;
    public static final int switch_yincang = 2131296731;
    public static final int switch_zhen = 2131296732;
    public static final int text1 = 2131296747;
    public static final int text2 = 2131296748;
    public static final int text3 = 2131296749;
    public static final int text4 = 2131296750;
    public static final int textHeadTitle = 2131296752;
    /**
     * timeT, timel and timetext follow the same ordering as distT, distl and disttext.
     */
    public static final int timeT = 2131296765;
    public static final int timel = 2131296766;
    public static final int timetext = 2131296767;
    public static final int title = 2131296768;
    public static final int title1 = 2131296769;
    public static final int title2 = 2131296770;
    public static final int tv_actionbar_left = 2131296805;
    public static final int tv_actionbar_right = 2131296806;
    public static final int tv_actionbar_title = 2131296807;
    public static final int tv_fans = 2131296814;
    public static final int tv_name = 2131296816;
    public static final int tv_setting_image_quality_title4 = 2131296819;
    public static final int tv_setting_image_quality_title6 = 2131296820;
    public static final int tv_setting_image_quality_title8 = 2131296821;
    public static final int unstallApp = 2131296825;
    public static final int up = 2131296826;
    public static final int user = 2131296828;
    public static final int user_id = 2131296829;
    public static final int v_actionbar_right = 2131296830;
    public static final int v_statusbar = 2131296831;
    public static final int version = 2131296832;
    public static final int vip = 2131296834;
    /**
     * vip1 to vip13 sort as text, and vip1Text lands after vip13 because '3' precedes 'T', and
     * before vip2 because '1' precedes '2'.
     */
    public static final int vip1 = 2131296835;
    public static final int vip10 = 2131296836;
    public static final int vip11 = 2131296837;
    public static final int vip12 = 2131296838;
    public static final int vip13 = 2131296839;
    public static final int vip1Text = 2131296840;
    public static final int vip2 = 2131296841;
    public static final int vip2Text = 2131296842;
    public static final int vip3 = 2131296843;
    public static final int vip3Text = 2131296844;
    public static final int vip4 = 2131296845;
    public static final int vip5 = 2131296846;
    public static final int vip6 = 2131296847;
    public static final int vip7 = 2131296848;
    public static final int vip8 = 2131296849;
    public static final int vip9 = 2131296850;
    /**
     * vipText precedes vip_text because 'T' sorts before '_'; the two names differ only in case
     * and an underscore but are separate handles.
     */
    public static final int vipText = 2131296851;
    public static final int vip_text = 2131296852;
    public static final int vip_tip = 2131296853;
    /**
     * vip_tip1 to vip_tip13 repeat the text ordering: vip_tip1, then vip_tip10 to vip_tip13, then
     * vip_tip2 at 2131296859.
     */
    public static final int vip_tip1 = 2131296854;
    public static final int vip_tip10 = 2131296855;
    public static final int vip_tip11 = 2131296856;
    public static final int vip_tip12 = 2131296857;
    public static final int vip_tip13 = 2131296858;
    public static final int vip_tip2 = 2131296859;
    public static final int vip_tip3 = 2131296860;
    public static final int vip_tip4 = 2131296861;
    public static final int vip_tip5 = 2131296862;
    public static final int vip_tip6 = 2131296863;
    public static final int vip_tip7 = 2131296864;
    public static final int vip_tip8 = 2131296865;
    public static final int vip_tip9 = 2131296866;
    public static final int webView = 2131296868;
    public static final int wenti = 2131296869;
    public static final int wordwrap = 2131296872;
    public static final int wx = 2131296875;
    public static final int wxlogin = 2131296876;
    public static final int wxpay = 2131296877;
    public static final int xian = 2131296878;
    public static final int xiaozhi = 2131296879;
    public static final int yemian = 2131296880;
    public static final int yes = 2131296881;
    public static final int yincang = 2131296882;
    public static final int zhen = 2131296884;
    /**
     * zhenT and zhenl follow zhen, since a prefix sorts first and 'T' precedes 'l'.
     */
    public static final int zhenT = 2131296885;
    public static final int zhenl = 2131296886;
    public static final int ziqi = 2131296887;
    /**
     * zone is the highest handle in this class, 2131296888, while R$mipmap.zone is a different
     * value, 2131558430.
     */
    public static final int zone = 2131296888;
}
