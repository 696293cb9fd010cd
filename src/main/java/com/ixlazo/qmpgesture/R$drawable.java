/*
 * Names the int handles of drawable resources, in name order with rising values. Two prefixed
 * groups stand out: bmob_update_ images for check boxes, buttons and a dialog background, and
 * download_confirm_ backgrounds whose prefix also names handles in R$anim, R$id, R$layout and
 * R$style.
 */
package com.ixlazo.qmpgesture;

public final class R$drawable {

    /**
     * Kept private so the class cannot be instantiated.
     */
    private R$drawable() {
    }

    public static final int background_circle = 2131230814;
    public static final int bg_ring = 2131230815;
    public static final int black_12_bg = 2131230816;
    /**
     * The bmob_update_ handles run without gaps from 2131230817 to 2131230836, twenty entries, and
     * each state variant (focused, normal, tap, pressed) gets its own handle.
     */
    public static final int bmob_update_btn_check_off_focused_holo_light = 2131230817;
    public static final int bmob_update_btn_check_off_holo_light = 2131230818;
    public static final int bmob_update_btn_check_off_pressed_holo_light = 2131230819;
    public static final int bmob_update_btn_check_on_focused_holo_light = 2131230820;
    public static final int bmob_update_btn_check_on_holo_light = 2131230821;
    public static final int bmob_update_btn_check_on_pressed_holo_light = 2131230822;
    public static final int bmob_update_button_cancel_bg_focused = 2131230823;
    public static final int bmob_update_button_cancel_bg_normal = 2131230824;
    public static final int bmob_update_button_cancel_bg_selector = 2131230825;
    public static final int bmob_update_button_cancel_bg_tap = 2131230826;
    public static final int bmob_update_button_check_selector = 2131230827;
    public static final int bmob_update_button_close_bg_selector = 2131230828;
    public static final int bmob_update_button_ok_bg_focused = 2131230829;
    public static final int bmob_update_button_ok_bg_normal = 2131230830;
    public static final int bmob_update_button_ok_bg_selector = 2131230831;
    public static final int bmob_update_button_ok_bg_tap = 2131230832;
    public static final int bmob_update_close_bg_normal = 2131230833;
    public static final int bmob_update_close_bg_tap = 2131230834;
    public static final int bmob_update_dialog_bg = 2131230835;
    public static final int bmob_update_wifi_disable = 2131230836;
    /**
     * A gap follows, from 2131230836 to 2131230856, so handles are not contiguous across groups.
     */
    public static final int download_confirm_background_confirm = 2131230856;
    public static final int download_confirm_background_landscape = 2131230857;
    public static final int download_confirm_background_portrait = 2131230858;
    public static final int floatview_bg2 = 2131230859;
    public static final int ic_download_confirm_close = 2131230863;
}
