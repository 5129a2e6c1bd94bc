/*
 * Maps sixty color resource names to int IDs that Resources lookups resolve against the app's
 * resource table. Each value has the shape 0x7f06XXXX: top byte 0x7f for the app package, next
 * byte 0x06 for the color type, and the low half for the entry index. The entries run from 0x03c9
 * for mbridge_black to 0x0404 for mbridge_white; 0x404 minus 0x3c9 is 0x3b, or 59, so the span
 * holds exactly sixty names. These are static final ints with literal values, so each number is
 * copied into any class that uses it when that class is compiled.
 */
package com.hm.admanagerx;

public final class R$color {
    /**
     * In decimal this is 2131100617: 0x7f000000 is 2130706432, and 0x0603c9 adds 394185. A log of
     * the raw int shows that decimal form.
     */
    public static final int mbridge_black = 0x7f0603c9;
    public static final int mbridge_black_66 = 0x7f0603ca;
    public static final int mbridge_black_alpha_50 = 0x7f0603cb;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0603cc;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0603cd;
    public static final int mbridge_color_999999 = 0x7f0603ce;
    /**
     * This name and the next differ only by a trailing 1, yet they map to 0x7f0603cf and
     * 0x7f0603d0. A typo between them still compiles and silently selects the other color.
     */
    public static final int mbridge_color_cc000000 = 0x7f0603cf;
    public static final int mbridge_color_cc0000001 = 0x7f0603d0;
    public static final int mbridge_common_white = 0x7f0603d1;
    public static final int mbridge_cpb_blue = 0x7f0603d2;
    public static final int mbridge_cpb_blue_dark = 0x7f0603d3;
    public static final int mbridge_cpb_green = 0x7f0603d4;
    public static final int mbridge_cpb_green_dark = 0x7f0603d5;
    public static final int mbridge_cpb_grey = 0x7f0603d6;
    public static final int mbridge_cpb_red = 0x7f0603d7;
    public static final int mbridge_cpb_red_dark = 0x7f0603d8;
    public static final int mbridge_cpb_white = 0x7f0603d9;
    public static final int mbridge_dd_grey = 0x7f0603da;
    public static final int mbridge_ee_grey = 0x7f0603db;
    public static final int mbridge_interstitial_black = 0x7f0603dc;
    public static final int mbridge_interstitial_white = 0x7f0603dd;
    public static final int mbridge_more_offer_list_bg = 0x7f0603de;
    public static final int mbridge_nativex_cta_txt_nor = 0x7f0603df;
    public static final int mbridge_nativex_cta_txt_pre = 0x7f0603e0;
    public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0603e1;
    public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0603e2;
    public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0603e3;
    /**
     * The same name also exists in R$drawable as 0x7f08048b. The type byte, 0x06 here and 0x08
     * there, keeps the two IDs distinct, so a reference must use the class that matches the kind
     * of resource being loaded.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f0603e4;
    public static final int mbridge_purple_200 = 0x7f0603e5;
    public static final int mbridge_purple_500 = 0x7f0603e6;
    public static final int mbridge_purple_700 = 0x7f0603e7;
    /**
     * mbridge_reward_black (0x7f0603e8) is a separate entry from mbridge_black (0x7f0603c9).
     * Sharing a word in the name does not make them share a value, and the same holds for
     * mbridge_reward_white and mbridge_white.
     */
    public static final int mbridge_reward_black = 0x7f0603e8;
    public static final int mbridge_reward_cta_bg = 0x7f0603e9;
    public static final int mbridge_reward_desc_textcolor = 0x7f0603ea;
    public static final int mbridge_reward_endcard_hor_bg = 0x7f0603eb;
    public static final int mbridge_reward_endcard_land_bg = 0x7f0603ec;
    public static final int mbridge_reward_endcard_line_bg = 0x7f0603ed;
    public static final int mbridge_reward_endcard_vast_bg = 0x7f0603ee;
    public static final int mbridge_reward_kiloo_background = 0x7f0603ef;
    public static final int mbridge_reward_layer_text_bg = 0x7f0603f0;
    public static final int mbridge_reward_minicard_bg = 0x7f0603f1;
    public static final int mbridge_reward_six_black_transparent = 0x7f0603f2;
    public static final int mbridge_reward_six_black_transparent1 = 0x7f0603f3;
    public static final int mbridge_reward_six_black_transparent2 = 0x7f0603f4;
    public static final int mbridge_reward_title_textcolor = 0x7f0603f5;
    public static final int mbridge_reward_white = 0x7f0603f6;
    public static final int mbridge_splash_count_time_skip_text_color = 0x7f0603f7;
    public static final int mbridge_teal_200 = 0x7f0603f8;
    public static final int mbridge_teal_700 = 0x7f0603f9;
    /**
     * The ten video_common_alertview colors sit next to one another in name order, from 0x7f0603fa
     * to 0x7f060403. Each one is still a separate constant, read on its own.
     */
    public static final int mbridge_video_common_alertview_bg = 0x7f0603fa;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0603fb;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0603fc;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f0603fd;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f0603fe;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f0603ff;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060400;
    public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060401;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060402;
    public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060403;
    public static final int mbridge_white = 0x7f060404;
}
