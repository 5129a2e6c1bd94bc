/*
 * Maps 47 layout resource names to int IDs with type byte 0x0d, entries 0x015c to 0x018a; 0x18a
 * minus 0x15c is 46, one step per name. A layout ID is what LayoutInflater.inflate or
 * Activity.setContentView takes. Views inside the inflated tree are found by their own R$id
 * values, not by this number.
 */
package com.hm.admanagerx;

public final class R$layout {
    public static final int mbridge_activity = 0x7f0d015c;
    public static final int mbridge_alertview_layout = 0x7f0d015d;
    /**
     * This name is shared with R$id.mbridge_bt_container (0x7f0a04bb). This one, 0x7f0d015e,
     * inflates a tree; the other finds a view inside one.
     */
    public static final int mbridge_bt_container = 0x7f0d015e;
    public static final int mbridge_cm_alertview = 0x7f0d015f;
    public static final int mbridge_cm_feedback_notice_layout = 0x7f0d0160;
    public static final int mbridge_cm_feedbackview = 0x7f0d0161;
    public static final int mbridge_cm_loading_layout = 0x7f0d0162;
    public static final int mbridge_interstitial_activity = 0x7f0d0163;
    public static final int mbridge_more_offer_activity = 0x7f0d0164;
    public static final int mbridge_nativex_fullbasescreen = 0x7f0d0165;
    public static final int mbridge_nativex_fullscreen_top = 0x7f0d0166;
    public static final int mbridge_nativex_mbmediaview = 0x7f0d0167;
    public static final int mbridge_nativex_playerview = 0x7f0d0168;
    public static final int mbridge_order_layout_item = 0x7f0d0169;
    /**
     * The landscape and portrait variants are separate IDs, 0x016a and 0x016b. Nothing in this
     * class picks between them, so the caller's choice decides which tree is built.
     */
    public static final int mbridge_order_layout_list_landscape = 0x7f0d016a;
    public static final int mbridge_order_layout_list_portrait = 0x7f0d016b;
    public static final int mbridge_playercommon_player_view = 0x7f0d016c;
    public static final int mbridge_reward_activity_video_templete = 0x7f0d016d;
    public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d016e;
    public static final int mbridge_reward_clickable_cta = 0x7f0d016f;
    /**
     * The end card layouts with and without the _1302 suffix each have their own ID: 0x0170 and
     * 0x0171 for landscape, 0x0172 and 0x0173 for portrait.
     */
    public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d0170;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d0171;
    public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d0172;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d0173;
    public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d0174;
    public static final int mbridge_reward_endcard_h5 = 0x7f0d0175;
    public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d0176;
    public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d0177;
    public static final int mbridge_reward_endcard_native_hor = 0x7f0d0178;
    public static final int mbridge_reward_endcard_native_land = 0x7f0d0179;
    public static final int mbridge_reward_endcard_vast = 0x7f0d017a;
    /**
     * The eight mbridge_reward_layer_floor IDs sit at 0x017b to 0x0182. Inflating one of them
     * builds only that tree.
     */
    public static final int mbridge_reward_layer_floor = 0x7f0d017b;
    public static final int mbridge_reward_layer_floor_302 = 0x7f0d017c;
    public static final int mbridge_reward_layer_floor_5002010 = 0x7f0d017d;
    public static final int mbridge_reward_layer_floor_802 = 0x7f0d017e;
    public static final int mbridge_reward_layer_floor_902 = 0x7f0d017f;
    public static final int mbridge_reward_layer_floor_904 = 0x7f0d0180;
    public static final int mbridge_reward_layer_floor_bottom = 0x7f0d0181;
    public static final int mbridge_reward_layer_floor_half_portrait = 0x7f0d0182;
    public static final int mbridge_reward_more_offer_view = 0x7f0d0183;
    public static final int mbridge_reward_videoend_cover = 0x7f0d0184;
    public static final int mbridge_reward_videoview_item = 0x7f0d0185;
    public static final int mbridge_reward_view_tag_item = 0x7f0d0186;
    public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d0187;
    public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d0188;
    /**
     * The last two entries, 0x0189 and 0x018a, again split landscape from portrait.
     */
    public static final int mbridge_splash_landscape = 0x7f0d0189;
    public static final int mbridge_splash_portrait = 0x7f0d018a;
}
