/*
 * Names the int handles of style and theme resources such as AppTheme and the dialog styles;
 * upper-case names sort ahead of the lower-case text_black, text_white and translucent.
 */
package com.ixlazo.qmpgesture;

public final class R$style {

    private R$style() {
    }

    public static final int AppTheme = 2131755016;
    public static final int Dialog_Fullscreen = 2131755236;
    public static final int DownloadConfirmDialogAnimationRight = 2131755237;
    public static final int DownloadConfirmDialogAnimationUp = 2131755238;
    public static final int DownloadConfirmDialogFullScreen = 2131755239;
    public static final int OnePixelActivity = 2131755253;
    public static final int text_black = 2131755741;
    public static final int text_white = 2131755742;
    public static final int translucent = 2131755743;
}
