/*
 * Maps custom view attribute names to the int handles Android uses for them. Every member is a
 * static final int, so javac copies each value into any code that reads it, and a changed number
 * only takes effect once that code is recompiled. These values reappear, in the same order, inside
 * the arrays of R$styleable, which groups them per view.
 */
package com.ixlazo.qmpgesture;

public final class R$attr {

    /**
     * Private and empty, so the class is never instantiated and its constants are only read
     * statically.
     */
    private R$attr() {
    }

    /**
     * Sorts first because names are ordered by character code, and upper-case S precedes every
     * lower-case letter; the values rise in that same order.
     */
    public static final int SwipeBackLayoutStyle = 2130968576;
    public static final int arrowColor = 2130968629;
    public static final int arrowThick = 2130968632;
    /**
     * civ_border_color through civ_fill_color hold consecutive values, 2130968740 to 2130968743,
     * which are the four entries of R$styleable.CircleImageView.
     */
    public static final int civ_border_color = 2130968740;
    public static final int civ_border_overlay = 2130968741;
    public static final int civ_border_width = 2130968742;
    public static final int civ_fill_color = 2130968743;
    public static final int ctvBackground = 2130968837;
    public static final int ctvCornerSize = 2130968838;
    public static final int ctvText = 2130968839;
    public static final int ctvTextColor = 2130968840;
    public static final int ctvTextSize = 2130968841;
    public static final int dashGap = 2130968853;
    public static final int dashPole = 2130968854;
    public static final int dashWidth = 2130968855;
    public static final int edge_flag = 2130968900;
    public static final int edge_size = 2130968901;
    public static final int fillArrow = 2130968953;
    public static final int image_circle = 2130969022;
    public static final int image_radius = 2130969023;
    public static final int image_shadow = 2130969024;
    public static final int image_shadow_radius = 2130969025;
    public static final int kswAnimationDuration = 2130969060;
    public static final int kswBackColor = 2130969061;
    public static final int kswBackDrawable = 2130969062;
    public static final int kswBackMeasureRatio = 2130969063;
    public static final int kswBackRadius = 2130969064;
    public static final int kswFadeBack = 2130969065;
    public static final int kswThumbColor = 2130969066;
    public static final int kswThumbDrawable = 2130969067;
    public static final int kswThumbHeight = 2130969068;
    public static final int kswThumbMargin = 2130969069;
    public static final int kswThumbMarginBottom = 2130969070;
    public static final int kswThumbMarginLeft = 2130969071;
    public static final int kswThumbMarginRight = 2130969072;
    public static final int kswThumbMarginTop = 2130969073;
    public static final int kswThumbRadius = 2130969074;
    public static final int kswThumbWidth = 2130969075;
    public static final int kswTintColor = 2130969076;
    public static final int layout_heightPercent = 2130969141;
    public static final int layout_widthPercent = 2130969147;
    public static final int lineStrokeWidth = 2130969153;
    /**
     * orientation is entry 7 of R$styleable.FreeArrowView, and its value 2130969240 sits between
     * lineStrokeWidth and poleRatio there, just as it does here.
     */
    public static final int orientation = 2130969240;
    public static final int poleRatio = 2130969271;
    public static final int poleWidth = 2130969272;
    public static final int round_rx = 2130969316;
    public static final int shadow_bottom = 2130969331;
    /**
     * shadow_color appears only in R$styleable.RoundImageView, while shadow_bottom, shadow_left
     * and shadow_right appear only in SwipeBackLayout, so the indices there skip this value.
     */
    public static final int shadow_color = 2130969332;
    public static final int shadow_left = 2130969333;
    public static final int shadow_right = 2130969334;
    public static final int withPole = 2130969541;
}
