/*
 * Maps sixty color resource names to int IDs that run consecutively from 2131100617 to 2131100676,
 * one per field in name order. Code passes these IDs to Android resource lookups; the class holds
 * no color values itself. Every field is a static final int set from a literal, so Java copies the
 * number into each class that reads it at compile time, and a changed number here reaches callers
 * only after they are recompiled.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$color {
    /**
     * 2131100617 is 0x7F0603C9 in hex: the top byte 0x7F marks the app's own package, 0x06 is the
     * type byte shared by every color here, and 0x03C9 is the entry index, which each later field
     * raises by one.
     */
    public static final int mbridge_black = 2131100617;

    /**
     * Name order is plain character order: black_66 precedes black_alpha_50 because the digit 6
     * sorts before the letter a.
     */
    public static final int mbridge_black_66 = 2131100618;

    public static final int mbridge_black_alpha_50 = 2131100619;

    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100620;

    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100621;

    public static final int mbridge_color_999999 = 2131100622;

    public static final int mbridge_color_cc000000 = 2131100623;

    /**
     * cc0000001 follows cc000000 because a name that extends another sorts after it, so the longer
     * name gets 2131100624.
     */
    public static final int mbridge_color_cc0000001 = 2131100624;

    public static final int mbridge_common_white = 2131100625;

    public static final int mbridge_cpb_blue = 2131100626;

    public static final int mbridge_cpb_blue_dark = 2131100627;

    public static final int mbridge_cpb_green = 2131100628;

    public static final int mbridge_cpb_green_dark = 2131100629;

    public static final int mbridge_cpb_grey = 2131100630;

    public static final int mbridge_cpb_red = 2131100631;

    public static final int mbridge_cpb_red_dark = 2131100632;

    public static final int mbridge_cpb_white = 2131100633;

    public static final int mbridge_dd_grey = 2131100634;

    public static final int mbridge_ee_grey = 2131100635;

    public static final int mbridge_interstitial_black = 2131100636;

    public static final int mbridge_interstitial_white = 2131100637;

    public static final int mbridge_more_offer_list_bg = 2131100638;

    public static final int mbridge_nativex_cta_txt_nor = 2131100639;

    public static final int mbridge_nativex_cta_txt_pre = 2131100640;

    public static final int mbridge_nativex_land_cta_bg_nor = 2131100641;

    public static final int mbridge_nativex_por_cta_bg_nor = 2131100642;

    public static final int mbridge_nativex_por_cta_bg_pre = 2131100643;

    /**
     * The same name mbridge_nativex_sound_bg also exists as a drawable with ID 2131231883; names
     * are scoped by resource type, so the two never share a number.
     */
    public static final int mbridge_nativex_sound_bg = 2131100644;

    public static final int mbridge_purple_200 = 2131100645;

    public static final int mbridge_purple_500 = 2131100646;

    public static final int mbridge_purple_700 = 2131100647;

    public static final int mbridge_reward_black = 2131100648;

    public static final int mbridge_reward_cta_bg = 2131100649;

    public static final int mbridge_reward_desc_textcolor = 2131100650;

    public static final int mbridge_reward_endcard_hor_bg = 2131100651;

    public static final int mbridge_reward_endcard_land_bg = 2131100652;

    public static final int mbridge_reward_endcard_line_bg = 2131100653;

    public static final int mbridge_reward_endcard_vast_bg = 2131100654;

    public static final int mbridge_reward_kiloo_background = 2131100655;

    public static final int mbridge_reward_layer_text_bg = 2131100656;

    public static final int mbridge_reward_minicard_bg = 2131100657;

    public static final int mbridge_reward_six_black_transparent = 2131100658;

    public static final int mbridge_reward_six_black_transparent1 = 2131100659;

    public static final int mbridge_reward_six_black_transparent2 = 2131100660;

    public static final int mbridge_reward_title_textcolor = 2131100661;

    public static final int mbridge_reward_white = 2131100662;

    public static final int mbridge_splash_count_time_skip_text_color = 2131100663;

    public static final int mbridge_teal_200 = 2131100664;

    public static final int mbridge_teal_700 = 2131100665;

    /**
     * The video_common_alertview colors form a contiguous block of ten, 2131100666 to 2131100675,
     * with the cancel and confirm button entries side by side.
     */
    public static final int mbridge_video_common_alertview_bg = 2131100666;

    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100667;

    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100668;

    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100669;

    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100670;

    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100671;

    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100672;

    public static final int mbridge_video_common_alertview_content_textcolor = 2131100673;

    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100674;

    public static final int mbridge_video_common_alertview_title_textcolor = 2131100675;

    /**
     * mbridge_white comes last because w sorts after v, the letter that starts every video_common
     * name, giving it the top ID 2131100676.
     */
    public static final int mbridge_white = 2131100676;
}
