/*
 * Maps 155 drawable resource names to int IDs with type byte 0x08, from 0x7f080440 for
 * mbridge_arrow_down_white to 0x7f0804da for mbridge_video_common_half_star. 0x4da minus 0x440 is
 * 0x9a, or 154, so the entries run unbroken with one per name. Each constant is a compile-time
 * int, so callers embed the number itself. A mismatch with the packaged resource table therefore
 * surfaces only at run time, when the lookup throws Resources.NotFoundException.
 */
package com.hm.admanagerx;

public final class R$drawable {
    /**
     * In decimal this is 2131231808, from 2130706432 plus 525376. The top byte 0x7f leaves the
     * sign bit clear for every value here, so none can equal View.NO_ID (-1) or 0, which Android
     * treats as no resource.
     */
    public static final int mbridge_arrow_down_white = 0x7f080440;
    public static final int mbridge_arrow_down_white_blackbg = 0x7f080441;
    public static final int mbridge_arrow_up_black = 0x7f080442;
    public static final int mbridge_arrow_up_white = 0x7f080443;
    public static final int mbridge_banner_close = 0x7f080444;
    public static final int mbridge_bottom_media_control = 0x7f080445;
    /**
     * Drawables loaded from one ID share their constant state. A Drawable obtained from this ID,
     * or any other here, must be mutate()d before its tint or alpha is changed if other users of
     * the same ID must keep the original look.
     */
    public static final int mbridge_cm_alertview_bg = 0x7f080446;
    public static final int mbridge_cm_alertview_cancel_bg = 0x7f080447;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f080448;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f080449;
    public static final int mbridge_cm_alertview_confirm_bg = 0x7f08044a;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f08044b;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f08044c;
    /**
     * Four related names sit at entries 0x044d to 0x0450: the base name plus _disabled, _nor and
     * _selected. This class records no link among them; each is only a number.
     */
    public static final int mbridge_cm_backward = 0x7f08044d;
    public static final int mbridge_cm_backward_disabled = 0x7f08044e;
    public static final int mbridge_cm_backward_nor = 0x7f08044f;
    public static final int mbridge_cm_backward_selected = 0x7f080450;
    public static final int mbridge_cm_browser = 0x7f080451;
    public static final int mbridge_cm_btn_shake = 0x7f080452;
    public static final int mbridge_cm_circle_50black = 0x7f080453;
    public static final int mbridge_cm_end_animation = 0x7f080454;
    public static final int mbridge_cm_exits = 0x7f080455;
    public static final int mbridge_cm_exits_nor = 0x7f080456;
    public static final int mbridge_cm_exits_selected = 0x7f080457;
    public static final int mbridge_cm_feedback_btn_bg = 0x7f080458;
    public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f080459;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f08045a;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f08045b;
    public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f08045c;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f08045d;
    /**
     * The forward group follows the same pattern as the backward group, with four entries from
     * 0x045e to 0x0461.
     */
    public static final int mbridge_cm_forward = 0x7f08045e;
    public static final int mbridge_cm_forward_disabled = 0x7f08045f;
    public static final int mbridge_cm_forward_nor = 0x7f080460;
    public static final int mbridge_cm_forward_selected = 0x7f080461;
    public static final int mbridge_cm_head = 0x7f080462;
    public static final int mbridge_cm_highlight = 0x7f080463;
    public static final int mbridge_cm_progress = 0x7f080464;
    public static final int mbridge_cm_progress_drawable = 0x7f080465;
    public static final int mbridge_cm_progress_icon = 0x7f080466;
    /**
     * The refresh group follows the same pattern again, with three entries from 0x0467 to 0x0469.
     */
    public static final int mbridge_cm_refresh = 0x7f080467;
    public static final int mbridge_cm_refresh_nor = 0x7f080468;
    public static final int mbridge_cm_refresh_selected = 0x7f080469;
    public static final int mbridge_cm_tail = 0x7f08046a;
    /**
     * mbridge_cta_bg is a drawable ID, while R$color holds mbridge_reward_cta_bg at 0x7f0603e9.
     * Similar names across classes do not imply related values.
     */
    public static final int mbridge_cta_bg = 0x7f08046b;
    public static final int mbridge_demo_star_nor = 0x7f08046c;
    public static final int mbridge_demo_star_sel = 0x7f08046d;
    public static final int mbridge_finger_media_control = 0x7f08046e;
    public static final int mbridge_icon_click_circle = 0x7f08046f;
    public static final int mbridge_icon_click_hand = 0x7f080470;
    public static final int mbridge_icon_play_bg = 0x7f080471;
    /**
     * A drawable ID names an image, not a view. 0x7f080472 here differs from
     * R$id.mbridge_interstitial_iv_close (0x7f0a04d0), so using this number in findViewById does
     * not find the close view.
     */
    public static final int mbridge_interstitial_close = 0x7f080472;
    public static final int mbridge_interstitial_over = 0x7f080473;
    public static final int mbridge_native_advanced_close_icon = 0x7f080474;
    public static final int mbridge_native_bg_loading_camera = 0x7f080475;
    public static final int mbridge_nativex_close = 0x7f080476;
    public static final int mbridge_nativex_cta_land_nor = 0x7f080477;
    public static final int mbridge_nativex_cta_land_pre = 0x7f080478;
    public static final int mbridge_nativex_cta_por_nor = 0x7f080479;
    public static final int mbridge_nativex_cta_por_pre = 0x7f08047a;
    public static final int mbridge_nativex_full_land_close = 0x7f08047b;
    public static final int mbridge_nativex_full_protial_close = 0x7f08047c;
    public static final int mbridge_nativex_fullview_background = 0x7f08047d;
    public static final int mbridge_nativex_pause = 0x7f08047e;
    public static final int mbridge_nativex_play = 0x7f08047f;
    public static final int mbridge_nativex_play_bg = 0x7f080480;
    public static final int mbridge_nativex_play_progress = 0x7f080481;
    /**
     * mbridge_nativex_sound1 to sound8 take entries 0x0482 to 0x0489, eight consecutive values.
     * Even so, reach each one through its own name. Adding an offset to sound1 relies on an
     * ordering that this class does not promise.
     */
    public static final int mbridge_nativex_sound1 = 0x7f080482;
    public static final int mbridge_nativex_sound2 = 0x7f080483;
    public static final int mbridge_nativex_sound3 = 0x7f080484;
    public static final int mbridge_nativex_sound4 = 0x7f080485;
    public static final int mbridge_nativex_sound5 = 0x7f080486;
    public static final int mbridge_nativex_sound6 = 0x7f080487;
    public static final int mbridge_nativex_sound7 = 0x7f080488;
    public static final int mbridge_nativex_sound8 = 0x7f080489;
    public static final int mbridge_nativex_sound_animation = 0x7f08048a;
    /**
     * This name is shared with R$color.mbridge_nativex_sound_bg (0x7f0603e4). The two differ in
     * type byte, 0x08 here, so a reference must pick the class that matches the resource kind it
     * loads.
     */
    public static final int mbridge_nativex_sound_bg = 0x7f08048b;
    public static final int mbridge_nativex_sound_close = 0x7f08048c;
    public static final int mbridge_nativex_sound_open = 0x7f08048d;
    public static final int mbridge_order_layout_list_bg = 0x7f08048e;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f08048f;
    public static final int mbridge_reward_close = 0x7f080490;
    public static final int mbridge_reward_close_ec = 0x7f080491;
    public static final int mbridge_reward_end_card_shape_bg = 0x7f080492;
    public static final int mbridge_reward_end_close_shape_oval = 0x7f080493;
    public static final int mbridge_reward_end_land_shape = 0x7f080494;
    public static final int mbridge_reward_end_pager_logo = 0x7f080495;
    public static final int mbridge_reward_end_shape_oval = 0x7f080496;
    public static final int mbridge_reward_flag_cn = 0x7f080497;
    public static final int mbridge_reward_flag_en = 0x7f080498;
    public static final int mbridge_reward_more_offer_default_bg = 0x7f080499;
    public static final int mbridge_reward_notice = 0x7f08049a;
    public static final int mbridge_reward_popview_close = 0x7f08049b;
    /**
     * The ten mbridge_reward_shape_ names occupy entries 0x049c to 0x04a5 in a row. They share
     * only a prefix, and each resolves on its own.
     */
    public static final int mbridge_reward_shape_choice = 0x7f08049c;
    public static final int mbridge_reward_shape_choice_rl = 0x7f08049d;
    public static final int mbridge_reward_shape_end_pager = 0x7f08049e;
    public static final int mbridge_reward_shape_mf_selector = 0x7f08049f;
    public static final int mbridge_reward_shape_mof_like_normal = 0x7f0804a0;
    public static final int mbridge_reward_shape_mof_like_pressed = 0x7f0804a1;
    public static final int mbridge_reward_shape_order = 0x7f0804a2;
    public static final int mbridge_reward_shape_order_history = 0x7f0804a3;
    public static final int mbridge_reward_shape_progress = 0x7f0804a4;
    public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f0804a5;
    public static final int mbridge_reward_sound_close = 0x7f0804a6;
    public static final int mbridge_reward_sound_open = 0x7f0804a7;
    /**
     * The sixteen mbridge_reward_two_title IDs run from 0x04a8 to 0x04b7. Each name from arabia to
     * russian has a _land and a _por variant, while _zh and _zh_trad have no such suffix. Nothing
     * here selects one of them by locale or orientation, so any such choice falls to the caller.
     */
    public static final int mbridge_reward_two_title_arabia_land = 0x7f0804a8;
    public static final int mbridge_reward_two_title_arabia_por = 0x7f0804a9;
    public static final int mbridge_reward_two_title_en_land = 0x7f0804aa;
    public static final int mbridge_reward_two_title_en_por = 0x7f0804ab;
    public static final int mbridge_reward_two_title_france_land = 0x7f0804ac;
    public static final int mbridge_reward_two_title_france_por = 0x7f0804ad;
    public static final int mbridge_reward_two_title_germany_land = 0x7f0804ae;
    public static final int mbridge_reward_two_title_germany_por = 0x7f0804af;
    public static final int mbridge_reward_two_title_japan_land = 0x7f0804b0;
    public static final int mbridge_reward_two_title_japan_por = 0x7f0804b1;
    public static final int mbridge_reward_two_title_korea_land = 0x7f0804b2;
    public static final int mbridge_reward_two_title_korea_por = 0x7f0804b3;
    public static final int mbridge_reward_two_title_russian_land = 0x7f0804b4;
    public static final int mbridge_reward_two_title_russian_por = 0x7f0804b5;
    public static final int mbridge_reward_two_title_zh = 0x7f0804b6;
    public static final int mbridge_reward_two_title_zh_trad = 0x7f0804b7;
    public static final int mbridge_reward_user = 0x7f0804b8;
    public static final int mbridge_reward_vast_end_close = 0x7f0804b9;
    public static final int mbridge_reward_vast_end_ok = 0x7f0804ba;
    public static final int mbridge_reward_video_icon = 0x7f0804bb;
    public static final int mbridge_reward_video_progress_bg = 0x7f0804bc;
    public static final int mbridge_reward_video_progressbar_bg = 0x7f0804bd;
    public static final int mbridge_reward_video_time_count_num_bg = 0x7f0804be;
    public static final int mbridge_shape_btn = 0x7f0804bf;
    public static final int mbridge_shape_corners_bg = 0x7f0804c0;
    public static final int mbridge_shape_line = 0x7f0804c1;
    public static final int mbridge_shape_splash_circle_14 = 0x7f0804c2;
    public static final int mbridge_shape_splash_corners_14 = 0x7f0804c3;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f0804c4;
    public static final int mbridge_slide_hand = 0x7f0804c5;
    public static final int mbridge_slide_rightarrow = 0x7f0804c6;
    /**
     * These two variants differ only by _en and _zh and sit at 0x04c7 and 0x04c8. As with the
     * title images, this class picks neither.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f0804c7;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f0804c8;
    public static final int mbridge_splash_btn_arrow_right = 0x7f0804c9;
    public static final int mbridge_splash_btn_circle = 0x7f0804ca;
    public static final int mbridge_splash_btn_finger = 0x7f0804cb;
    public static final int mbridge_splash_btn_go = 0x7f0804cc;
    public static final int mbridge_splash_btn_light = 0x7f0804cd;
    public static final int mbridge_splash_button_bg_gray = 0x7f0804ce;
    public static final int mbridge_splash_button_bg_gray_55 = 0x7f0804cf;
    public static final int mbridge_splash_button_bg_green = 0x7f0804d0;
    public static final int mbridge_splash_close_bg = 0x7f0804d1;
    public static final int mbridge_splash_m_circle = 0x7f0804d2;
    public static final int mbridge_splash_notice = 0x7f0804d3;
    public static final int mbridge_splash_pop_ad = 0x7f0804d4;
    public static final int mbridge_splash_pop_ad_en = 0x7f0804d5;
    public static final int mbridge_splash_popview_close = 0x7f0804d6;
    public static final int mbridge_splash_popview_default = 0x7f0804d7;
    /**
     * The three star drawables, full, full_while and half, close the run at 0x04d8 to 0x04da.
     * 0x7f0804da is the largest drawable ID here.
     */
    public static final int mbridge_video_common_full_star = 0x7f0804d8;
    public static final int mbridge_video_common_full_while_star = 0x7f0804d9;
    public static final int mbridge_video_common_half_star = 0x7f0804da;
}
