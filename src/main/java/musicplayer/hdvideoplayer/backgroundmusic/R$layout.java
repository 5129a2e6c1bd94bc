/*
 * Maps 47 layout names to int IDs running consecutively from 2131558748 to 2131558794 in name
 * order; Android inflates a layout from one of these IDs, so each value must match the resource
 * table.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$layout {
    /**
     * 2131558748 is 0x7F0D015C: package byte 0x7F, type byte 0x0D shared by every layout here, and
     * entry index 0x015C.
     */
    public static final int mbridge_activity = 2131558748;

    public static final int mbridge_alertview_layout = 2131558749;

    public static final int mbridge_bt_container = 2131558750;

    public static final int mbridge_cm_alertview = 2131558751;

    public static final int mbridge_cm_feedback_notice_layout = 2131558752;

    /**
     * cm_feedback_notice_layout precedes cm_feedbackview because the underscore sorts before v.
     */
    public static final int mbridge_cm_feedbackview = 2131558753;

    public static final int mbridge_cm_loading_layout = 2131558754;

    public static final int mbridge_interstitial_activity = 2131558755;

    public static final int mbridge_more_offer_activity = 2131558756;

    public static final int mbridge_nativex_fullbasescreen = 2131558757;

    public static final int mbridge_nativex_fullscreen_top = 2131558758;

    public static final int mbridge_nativex_mbmediaview = 2131558759;

    public static final int mbridge_nativex_playerview = 2131558760;

    public static final int mbridge_order_layout_item = 2131558761;

    public static final int mbridge_order_layout_list_landscape = 2131558762;

    public static final int mbridge_order_layout_list_portrait = 2131558763;

    public static final int mbridge_playercommon_player_view = 2131558764;

    public static final int mbridge_reward_activity_video_templete = 2131558765;

    public static final int mbridge_reward_activity_video_templete_transparent = 2131558766;

    public static final int mbridge_reward_clickable_cta = 2131558767;

    /**
     * landscape precedes landscape_1302, which precedes portrait; the digits 1302 are simply part
     * of the name.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 2131558768;

    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558769;

    public static final int mbridge_reward_end_card_layout_portrait = 2131558770;

    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558771;

    public static final int mbridge_reward_end_card_more_offer_item = 2131558772;

    /**
     * endcard_h5 follows the end_card_* entries because the underscore in end_card sorts before
     * the c of endcard.
     */
    public static final int mbridge_reward_endcard_h5 = 2131558773;

    public static final int mbridge_reward_endcard_native_half_landscape = 2131558774;

    public static final int mbridge_reward_endcard_native_half_portrait = 2131558775;

    public static final int mbridge_reward_endcard_native_hor = 2131558776;

    public static final int mbridge_reward_endcard_native_land = 2131558777;

    public static final int mbridge_reward_endcard_vast = 2131558778;

    /**
     * layer_floor variants sort by character, not by number: _302 at 2131558780, _5002010 at
     * 2131558781, then _802, _902 and _904, since the digit 5 sorts before 8 whatever the length.
     */
    public static final int mbridge_reward_layer_floor = 2131558779;

    public static final int mbridge_reward_layer_floor_302 = 2131558780;

    public static final int mbridge_reward_layer_floor_5002010 = 2131558781;

    public static final int mbridge_reward_layer_floor_802 = 2131558782;

    public static final int mbridge_reward_layer_floor_902 = 2131558783;

    public static final int mbridge_reward_layer_floor_904 = 2131558784;

    /**
     * layer_floor_bottom and layer_floor_half_portrait come after every numbered variant because
     * digits sort before letters.
     */
    public static final int mbridge_reward_layer_floor_bottom = 2131558785;

    public static final int mbridge_reward_layer_floor_half_portrait = 2131558786;

    public static final int mbridge_reward_more_offer_view = 2131558787;

    public static final int mbridge_reward_videoend_cover = 2131558788;

    public static final int mbridge_reward_videoview_item = 2131558789;

    public static final int mbridge_reward_view_tag_item = 2131558790;

    public static final int mbridge_same_choice_one_layout_landscape = 2131558791;

    public static final int mbridge_same_choice_one_layout_portrait = 2131558792;

    /**
     * splash_landscape and splash_portrait end the table at 2131558793 and 2131558794.
     */
    public static final int mbridge_splash_landscape = 2131558793;

    public static final int mbridge_splash_portrait = 2131558794;
}
