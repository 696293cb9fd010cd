/*
 * Names the int handles of string resources, sorted by character code so that the upper-case BM
 * names come before every lower-case one. These handles are what Android's getString or
 * TextView.setText takes, and as compile-time constants they are inlined into callers, so
 * renumbering them here requires recompiling that code.
 */
package com.ixlazo.qmpgesture;

public final class R$string {

    /**
     * Private constructor; the class exists only to hold static constants.
     */
    private R$string() {
    }

    /**
     * The BM run is consecutive, 2131689472 to 2131689485, fourteen handles.
     */
    public static final int BMAppUpdate = 2131689472;
    public static final int BMBreak_Network = 2131689473;
    public static final int BMDialog_InstallAPK = 2131689474;
    public static final int BMGprsCondition = 2131689475;
    public static final int BMIgnore = 2131689476;
    public static final int BMNewVersion = 2131689477;
    public static final int BMNotNow = 2131689478;
    public static final int BMTargetSize = 2131689479;
    public static final int BMToast_IsUpdating = 2131689480;
    public static final int BMUpdateCheck = 2131689481;
    public static final int BMUpdateContent = 2131689482;
    public static final int BMUpdateNow = 2131689483;
    public static final int BMUpdateSize = 2131689484;
    public static final int BMUpdateTitle = 2131689485;
    /**
     * A gap follows: app_accessibility_description starts at 2131689513.
     */
    public static final int app_accessibility_description = 2131689513;
    public static final int app_error = 2131689514;
    public static final int app_error_message = 2131689515;
    public static final int app_name = 2131689516;
    public static final int app_name_1 = 2131689517;
    public static final int click_to_skip = 2131689539;
    public static final int gdtslogan = 2131689552;
    public static final int no_network = 2131689593;
    public static final int setting_thumb_quality = 2131689601;
    /**
     * setting_thumb_quality suffixes sort as text: quality10, 11 and 12 come before quality2, and
     * quality82 sits between quality8 and quality9.
     */
    public static final int setting_thumb_quality10 = 2131689602;
    public static final int setting_thumb_quality11 = 2131689603;
    public static final int setting_thumb_quality12 = 2131689604;
    public static final int setting_thumb_quality2 = 2131689605;
    public static final int setting_thumb_quality3 = 2131689606;
    public static final int setting_thumb_quality5 = 2131689607;
    public static final int setting_thumb_quality6 = 2131689608;
    public static final int setting_thumb_quality7 = 2131689609;
    public static final int setting_thumb_quality8 = 2131689610;
    public static final int setting_thumb_quality82 = 2131689611;
    public static final int setting_thumb_quality9 = 2131689612;
    /**
     * setting_thumb_quality_tip follows setting_thumb_quality9 because '_' sorts after the digits,
     * and its numbered variants repeat the text ordering.
     */
    public static final int setting_thumb_quality_tip = 2131689613;
    public static final int setting_thumb_quality_tip1 = 2131689614;
    public static final int setting_thumb_quality_tip10 = 2131689615;
    public static final int setting_thumb_quality_tip2 = 2131689616;
    public static final int setting_thumb_quality_tip3 = 2131689617;
    public static final int setting_thumb_quality_tip5 = 2131689618;
    public static final int setting_thumb_quality_tip6 = 2131689619;
    public static final int setting_thumb_quality_tip7 = 2131689620;
    public static final int setting_thumb_quality_tip8 = 2131689621;
    public static final int setting_thumb_quality_tip9 = 2131689622;
    public static final int submit_report = 2131689624;
    public static final int sure = 2131689626;
    public static final int version = 2131689679;
}
