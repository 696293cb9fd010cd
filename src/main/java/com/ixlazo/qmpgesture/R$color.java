/*
 * Names the int handles of the app's color resources, ordered by name with values rising in that
 * order. Each value is a compile-time constant and is inlined into any code that reads it.
 */
package com.ixlazo.qmpgesture;

public final class R$color {

    /**
     * Blocks instantiation; the class only carries static constants.
     */
    private R$color() {
    }

    /**
     * Values rise along the name order but are not contiguous, as the step from background
     * 2131099677 to barcolor 2131099682 shows, so a handle can't be worked out by adding one to
     * its neighbour.
     */
    public static final int background = 2131099677;
    public static final int barcolor = 2131099682;
    public static final int black = 2131099683;
    public static final int black_dft = 2131099684;
    public static final int blue = 2131099685;
    public static final int colorAccent = 2131099699;
    public static final int colorLine = 2131099700;
    public static final int colorPrimary = 2131099701;
    public static final int colorPrimaryDark = 2131099702;
    public static final int colorSwipeRefresh2 = 2131099703;
    /**
     * colorTextEnable comes before colorTextEnableGary because a name that is a prefix of another
     * sorts first.
     */
    public static final int colorTextEnable = 2131099704;
    public static final int colorTextEnableGary = 2131099705;
    public static final int logo = 2131099754;
    /**
     * The md_ group runs without gaps from md_amber_500 at 2131099783 to md_yellow_500 at
     * 2131099803, twenty-one handles in all.
     */
    public static final int md_amber_500 = 2131099783;
    public static final int md_black = 2131099784;
    public static final int md_blue_500 = 2131099785;
    public static final int md_blue_grey_500 = 2131099786;
    public static final int md_brown_500 = 2131099787;
    public static final int md_cyan_500 = 2131099788;
    public static final int md_deep_orange_500 = 2131099789;
    public static final int md_deep_purple_500 = 2131099790;
    public static final int md_green_500 = 2131099791;
    public static final int md_grey_500 = 2131099792;
    public static final int md_indigo_500 = 2131099793;
    public static final int md_light_blue_500 = 2131099794;
    public static final int md_light_green_500 = 2131099795;
    public static final int md_lime_500 = 2131099796;
    public static final int md_orange_500 = 2131099797;
    public static final int md_pink_500 = 2131099798;
    public static final int md_purple_500 = 2131099799;
    public static final int md_red_500 = 2131099800;
    public static final int md_teal_500 = 2131099801;
    public static final int md_white = 2131099802;
    public static final int md_yellow_500 = 2131099803;
    public static final int switch_2 = 2131099873;
    /**
     * text_black_color, then text_black_color1 to text_black_color3, follow the same prefix-first
     * ordering, taking four consecutive values.
     */
    public static final int text_black_color = 2131099882;
    public static final int text_black_color1 = 2131099883;
    public static final int text_black_color2 = 2131099884;
    public static final int text_black_color3 = 2131099885;
    public static final int text_blue_color = 2131099886;
    public static final int tranlation = 2131099889;
    public static final int transparent = 2131099890;
    public static final int white = 2131099899;
}
