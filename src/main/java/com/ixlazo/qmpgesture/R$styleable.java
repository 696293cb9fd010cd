/*
 * Groups the attribute handles of R$attr into one int[] per custom view, each paired with index
 * constants giving an attribute's position in that array. An array of this form is what Android's
 * obtainStyledAttributes takes, and the returned TypedArray is then read at those indices, so each
 * index must equal the position of its handle in the array. Every array's entries are in ascending
 * order, and the index constants follow that same order.
 */
package com.ixlazo.qmpgesture;

public final class R$styleable {

    /**
     * Private so the class is never instantiated; its arrays and indices are read statically.
     */
    private R$styleable() {
    }

    /**
     * Indices 0 to 3 match the four values in CircleImageView below, which are
     * R$attr.civ_border_color through civ_fill_color in the same order.
     */
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_fill_color = 3;
    public static final int[] CircleImageView = {2130968740, 2130968741, 2130968742, 2130968743};
    public static final int ColorTextView_ctvBackground = 0;
    public static final int ColorTextView_ctvCornerSize = 1;
    public static final int ColorTextView_ctvText = 2;
    public static final int ColorTextView_ctvTextColor = 3;
    public static final int ColorTextView_ctvTextSize = 4;
    public static final int[] ColorTextView = {2130968837, 2130968838, 2130968839, 2130968840, 2130968841};
    /**
     * FreeArrowView lists eleven handles; for example, index 7, orientation, reads slot 7 of the
     * array, 2130969240, which is R$attr.orientation.
     */
    public static final int FreeArrowView_arrowColor = 0;
    public static final int FreeArrowView_arrowThick = 1;
    public static final int FreeArrowView_dashGap = 2;
    public static final int FreeArrowView_dashPole = 3;
    public static final int FreeArrowView_dashWidth = 4;
    public static final int FreeArrowView_fillArrow = 5;
    public static final int FreeArrowView_lineStrokeWidth = 6;
    public static final int FreeArrowView_orientation = 7;
    public static final int FreeArrowView_poleRatio = 8;
    public static final int FreeArrowView_poleWidth = 9;
    public static final int FreeArrowView_withPole = 10;
    public static final int[] FreeArrowView = {2130968629, 2130968632, 2130968853, 2130968854, 2130968855, 2130968953,
            2130969153, 2130969240, 2130969271, 2130969272, 2130969541};
    public static final int RoundImageView_image_circle = 0;
    public static final int RoundImageView_image_radius = 1;
    public static final int RoundImageView_image_shadow = 2;
    public static final int RoundImageView_image_shadow_radius = 3;
    /**
     * shadow_color is index 4 here because R$attr.shadow_color, 2130969332, is the fifth and
     * largest entry of the array.
     */
    public static final int RoundImageView_shadow_color = 4;
    public static final int[] RoundImageView = {2130969022, 2130969023, 2130969024, 2130969025, 2130969332};
    public static final int SwipeBackLayout_edge_flag = 0;
    public static final int SwipeBackLayout_edge_size = 1;
    /**
     * SwipeBackLayout has no shadow_color, so shadow_bottom, shadow_left and shadow_right take
     * indices 2, 3 and 4 while their handles skip 2130969332.
     */
    public static final int SwipeBackLayout_shadow_bottom = 2;
    public static final int SwipeBackLayout_shadow_left = 3;
    public static final int SwipeBackLayout_shadow_right = 4;
    public static final int[] SwipeBackLayout = {2130968900, 2130968901, 2130969331, 2130969333, 2130969334};
    /**
     * Indices 0 to 16 cover the seventeen SwitchButton handles, which run without gaps from
     * 2130969060 to 2130969076.
     */
    public static final int SwitchButton_kswAnimationDuration = 0;
    public static final int SwitchButton_kswBackColor = 1;
    public static final int SwitchButton_kswBackDrawable = 2;
    public static final int SwitchButton_kswBackMeasureRatio = 3;
    public static final int SwitchButton_kswBackRadius = 4;
    public static final int SwitchButton_kswFadeBack = 5;
    public static final int SwitchButton_kswThumbColor = 6;
    public static final int SwitchButton_kswThumbDrawable = 7;
    public static final int SwitchButton_kswThumbHeight = 8;
    public static final int SwitchButton_kswThumbMargin = 9;
    public static final int SwitchButton_kswThumbMarginBottom = 10;
    public static final int SwitchButton_kswThumbMarginLeft = 11;
    public static final int SwitchButton_kswThumbMarginRight = 12;
    public static final int SwitchButton_kswThumbMarginTop = 13;
    public static final int SwitchButton_kswThumbRadius = 14;
    public static final int SwitchButton_kswThumbWidth = 15;
    public static final int SwitchButton_kswTintColor = 16;
    /**
     * Adding or removing a handle shifts every later position, so an array and its index constants
     * must change together.
     */
    public static final int[] SwitchButton = {2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
            2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075, 2130969076};
    /**
     * XCRoundRectImageView holds a single handle, so its only index is 0.
     */
    public static final int XCRoundRectImageView_round_rx = 0;
    public static final int[] XCRoundRectImageView = {2130969316};
    /**
     * percentRelativelayout starts with a lower-case p, which is why it sorts after every
     * upper-case group.
     */
    public static final int percentRelativelayout_layout_heightPercent = 0;
    public static final int percentRelativelayout_layout_widthPercent = 1;
    public static final int[] percentRelativelayout = {2130969141, 2130969147};
}
