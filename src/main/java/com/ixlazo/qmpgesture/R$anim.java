/*
 * Holds named int handles for seven animation resources, so code can refer to each animation by
 * name rather than by a bare number.
 */
package com.ixlazo.qmpgesture;

public final class R$anim {

    private R$anim() {
    }

    public static final int anim_item = 2130771980;
    public static final int anim_layout = 2130771981;
    public static final int download_confirm_dialog_slide_right_in = 2130771998;
    public static final int download_confirm_dialog_slide_up = 2130771999;
    public static final int shake_animate = 2130772003;
    public static final int translate = 2130772004;
    public static final int translatedown = 2130772005;
}
