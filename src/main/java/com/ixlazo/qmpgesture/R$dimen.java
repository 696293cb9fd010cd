/*
 * Names the int handles of the dimension resources: margins, a run of space_ steps, a run of
 * text_size_ steps and title sizes. The values climb in the order the names compare character by
 * character, not in the order of the numbers inside them. All are compile-time constants copied
 * into the code that reads them.
 */
package com.ixlazo.qmpgesture;

public final class R$dimen {

    /**
     * Private so no instance is ever made; only the static constants are used.
     */
    private R$dimen() {
    }

    public static final int activity_horizontal_margin = 2131165263;
    public static final int activity_vertical_margin = 2131165264;
    public static final int line_height = 2131165346;
    public static final int margin_large = 2131165347;
    public static final int margin_large_more = 2131165348;
    public static final int margin_max = 2131165349;
    public static final int margin_med = 2131165350;
    public static final int margin_min = 2131165351;
    /**
     * navigation_drawer_width jumps from 2131165351 to 2131165520, so the values of this class do
     * not form one contiguous run.
     */
    public static final int navigation_drawer_width = 2131165520;
    /**
     * The space_ run is ordered as text: space_1 is 2131165542, space_10 to space_19 follow, and
     * only then comes space_2 at 2131165553, so the handle for space_N can't be computed from N.
     */
    public static final int space_1 = 2131165542;
    public static final int space_10 = 2131165543;
    public static final int space_11 = 2131165544;
    public static final int space_12 = 2131165545;
    public static final int space_13 = 2131165546;
    public static final int space_14 = 2131165547;
    public static final int space_15 = 2131165548;
    public static final int space_16 = 2131165549;
    public static final int space_17 = 2131165550;
    public static final int space_18 = 2131165551;
    public static final int space_19 = 2131165552;
    public static final int space_2 = 2131165553;
    public static final int space_20 = 2131165554;
    public static final int space_21 = 2131165555;
    public static final int space_22 = 2131165556;
    public static final int space_23 = 2131165557;
    public static final int space_24 = 2131165558;
    public static final int space_25 = 2131165559;
    public static final int space_26 = 2131165560;
    public static final int space_27 = 2131165561;
    public static final int space_28 = 2131165562;
    public static final int space_29 = 2131165563;
    public static final int space_3 = 2131165564;
    public static final int space_30 = 2131165565;
    /**
     * space_4 through space_9 finish the run at 2131165571, giving thirty space_ handles with no
     * gaps between them.
     */
    public static final int space_4 = 2131165566;
    public static final int space_5 = 2131165567;
    public static final int space_6 = 2131165568;
    public static final int space_7 = 2131165569;
    public static final int space_8 = 2131165570;
    public static final int space_9 = 2131165571;
    /**
     * spacing_medium follows space_9 because at the fifth letter 'e' sorts before 'i'.
     */
    public static final int spacing_medium = 2131165572;
    /**
     * text_large, text_max, text_med and text_min come before the text_size_ run because 'l' and
     * 'm' sort before 's'.
     */
    public static final int text_large = 2131165574;
    public static final int text_max = 2131165575;
    public static final int text_med = 2131165576;
    public static final int text_min = 2131165577;
    /**
     * The text_size_ run covers 10 to 32 first and only then 7, 8 and 9 (2131165601 to
     * 2131165603), because '1', '2' and '3' sort before '7'.
     */
    public static final int text_size_10 = 2131165578;
    public static final int text_size_11 = 2131165579;
    public static final int text_size_12 = 2131165580;
    public static final int text_size_13 = 2131165581;
    public static final int text_size_14 = 2131165582;
    public static final int text_size_15 = 2131165583;
    public static final int text_size_16 = 2131165584;
    public static final int text_size_17 = 2131165585;
    public static final int text_size_18 = 2131165586;
    public static final int text_size_19 = 2131165587;
    public static final int text_size_20 = 2131165588;
    public static final int text_size_21 = 2131165589;
    public static final int text_size_22 = 2131165590;
    public static final int text_size_23 = 2131165591;
    public static final int text_size_24 = 2131165592;
    public static final int text_size_25 = 2131165593;
    public static final int text_size_26 = 2131165594;
    public static final int text_size_27 = 2131165595;
    public static final int text_size_28 = 2131165596;
    public static final int text_size_29 = 2131165597;
    public static final int text_size_30 = 2131165598;
    public static final int text_size_31 = 2131165599;
    public static final int text_size_32 = 2131165600;
    public static final int text_size_7 = 2131165601;
    public static final int text_size_8 = 2131165602;
    public static final int text_size_9 = 2131165603;
    public static final int title_btn_width = 2131165604;
    public static final int title_height = 2131165605;
}
