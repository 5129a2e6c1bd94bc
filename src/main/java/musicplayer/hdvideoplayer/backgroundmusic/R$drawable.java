/*
 * Maps 155 drawable names to int IDs that run without gaps from 2131231808 to 2131231962, each one
 * greater than the field above it. The numbers only identify entries in the resource table that
 * Android resolves at run time, so each value must match that table. Callers receive each field as
 * a compile-time constant that Java copies into their own class files, so renumbering here without
 * recompiling them leaves the old IDs in use.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$drawable {
    /**
     * 2131231808 in hex is 0x7F080440: the top byte 0x7F marks the app package, 0x08 is the type
     * byte every drawable here shares, and 0x0440 is the entry index, which grows by one per
     * field.
     */
    public static final int mbridge_arrow_down_white = 2131231808;

    /**
     * arrow_down_white_blackbg follows arrow_down_white because a name that extends another sorts
     * after it.
     */
    public static final int mbridge_arrow_down_white_blackbg = 2131231809;

    public static final int mbridge_arrow_up_black = 2131231810;

    public static final int mbridge_arrow_up_white = 2131231811;

    public static final int mbridge_banner_close = 2131231812;

    public static final int mbridge_bottom_media_control = 2131231813;

    /**
     * The cm_alertview group runs from 2131231814 to 2131231820; a base name such as cancel_bg
     * comes first, then its _nor and _pressed variants in that order, since n sorts before p.
     */
    public static final int mbridge_cm_alertview_bg = 2131231814;

    public static final int mbridge_cm_alertview_cancel_bg = 2131231815;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231816;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231817;

    public static final int mbridge_cm_alertview_confirm_bg = 2131231818;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231819;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231820;

    /**
     * The backward, exits, forward and refresh groups each hold a base name followed by its
     * variants, so in each group the base ID is the lowest, for example backward at 2131231821
     * below backward_selected at 2131231824.
     */
    public static final int mbridge_cm_backward = 2131231821;

    public static final int mbridge_cm_backward_disabled = 2131231822;

    public static final int mbridge_cm_backward_nor = 2131231823;

    public static final int mbridge_cm_backward_selected = 2131231824;

    public static final int mbridge_cm_browser = 2131231825;

    public static final int mbridge_cm_btn_shake = 2131231826;

    /**
     * circle_50black sorts between btn_shake and end_animation because, after the cm_ prefix, b
     * precedes c and c precedes e.
     */
    public static final int mbridge_cm_circle_50black = 2131231827;

    public static final int mbridge_cm_end_animation = 2131231828;

    public static final int mbridge_cm_exits = 2131231829;

    public static final int mbridge_cm_exits_nor = 2131231830;

    public static final int mbridge_cm_exits_selected = 2131231831;

    /**
     * feedback_btn_bg precedes feedback_choice_btn_bg and feedback_dialog_view_bg, as b, c and d
     * sort in that order.
     */
    public static final int mbridge_cm_feedback_btn_bg = 2131231832;

    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231833;

    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231834;

    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231835;

    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231836;

    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231837;

    public static final int mbridge_cm_forward = 2131231838;

    public static final int mbridge_cm_forward_disabled = 2131231839;

    public static final int mbridge_cm_forward_nor = 2131231840;

    public static final int mbridge_cm_forward_selected = 2131231841;

    public static final int mbridge_cm_head = 2131231842;

    public static final int mbridge_cm_highlight = 2131231843;

    /**
     * cm_progress, cm_progress_drawable and cm_progress_icon take 2131231844 to 2131231846, with
     * the bare name first.
     */
    public static final int mbridge_cm_progress = 2131231844;

    public static final int mbridge_cm_progress_drawable = 2131231845;

    public static final int mbridge_cm_progress_icon = 2131231846;

    public static final int mbridge_cm_refresh = 2131231847;

    public static final int mbridge_cm_refresh_nor = 2131231848;

    public static final int mbridge_cm_refresh_selected = 2131231849;

    public static final int mbridge_cm_tail = 2131231850;

    public static final int mbridge_cta_bg = 2131231851;

    public static final int mbridge_demo_star_nor = 2131231852;

    public static final int mbridge_demo_star_sel = 2131231853;

    public static final int mbridge_finger_media_control = 2131231854;

    public static final int mbridge_icon_click_circle = 2131231855;

    public static final int mbridge_icon_click_hand = 2131231856;

    public static final int mbridge_icon_play_bg = 2131231857;

    public static final int mbridge_interstitial_close = 2131231858;

    public static final int mbridge_interstitial_over = 2131231859;

    public static final int mbridge_native_advanced_close_icon = 2131231860;

    public static final int mbridge_native_bg_loading_camera = 2131231861;

    public static final int mbridge_nativex_close = 2131231862;

    /**
     * land sorts before por, so both landscape variants, 2131231863 and 2131231864, precede the
     * two portrait ones.
     */
    public static final int mbridge_nativex_cta_land_nor = 2131231863;

    public static final int mbridge_nativex_cta_land_pre = 2131231864;

    public static final int mbridge_nativex_cta_por_nor = 2131231865;

    public static final int mbridge_nativex_cta_por_pre = 2131231866;

    public static final int mbridge_nativex_full_land_close = 2131231867;

    public static final int mbridge_nativex_full_protial_close = 2131231868;

    public static final int mbridge_nativex_fullview_background = 2131231869;

    public static final int mbridge_nativex_pause = 2131231870;

    public static final int mbridge_nativex_play = 2131231871;

    public static final int mbridge_nativex_play_bg = 2131231872;

    public static final int mbridge_nativex_play_progress = 2131231873;

    /**
     * The eight numbered sound drawables take 2131231874 to 2131231881; with single digits,
     * numeric and name order agree, so sound8 is 2131231874 plus 7.
     */
    public static final int mbridge_nativex_sound1 = 2131231874;

    public static final int mbridge_nativex_sound2 = 2131231875;

    public static final int mbridge_nativex_sound3 = 2131231876;

    public static final int mbridge_nativex_sound4 = 2131231877;

    public static final int mbridge_nativex_sound5 = 2131231878;

    public static final int mbridge_nativex_sound6 = 2131231879;

    public static final int mbridge_nativex_sound7 = 2131231880;

    public static final int mbridge_nativex_sound8 = 2131231881;

    /**
     * sound_animation, sound_bg, sound_close and sound_open follow the numbered ones because the
     * underscore sorts after every digit.
     */
    public static final int mbridge_nativex_sound_animation = 2131231882;

    public static final int mbridge_nativex_sound_bg = 2131231883;

    public static final int mbridge_nativex_sound_close = 2131231884;

    public static final int mbridge_nativex_sound_open = 2131231885;

    public static final int mbridge_order_layout_list_bg = 2131231886;

    /**
     * Drawables from 2131231887 to 2131231934 all begin with mbridge_reward_, a contiguous block
     * of 48 entries.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231887;

    public static final int mbridge_reward_close = 2131231888;

    public static final int mbridge_reward_close_ec = 2131231889;

    public static final int mbridge_reward_end_card_shape_bg = 2131231890;

    public static final int mbridge_reward_end_close_shape_oval = 2131231891;

    public static final int mbridge_reward_end_land_shape = 2131231892;

    public static final int mbridge_reward_end_pager_logo = 2131231893;

    public static final int mbridge_reward_end_shape_oval = 2131231894;

    public static final int mbridge_reward_flag_cn = 2131231895;

    public static final int mbridge_reward_flag_en = 2131231896;

    public static final int mbridge_reward_more_offer_default_bg = 2131231897;

    public static final int mbridge_reward_notice = 2131231898;

    public static final int mbridge_reward_popview_close = 2131231899;

    public static final int mbridge_reward_shape_choice = 2131231900;

    public static final int mbridge_reward_shape_choice_rl = 2131231901;

    public static final int mbridge_reward_shape_end_pager = 2131231902;

    public static final int mbridge_reward_shape_mf_selector = 2131231903;

    public static final int mbridge_reward_shape_mof_like_normal = 2131231904;

    public static final int mbridge_reward_shape_mof_like_pressed = 2131231905;

    public static final int mbridge_reward_shape_order = 2131231906;

    public static final int mbridge_reward_shape_order_history = 2131231907;

    public static final int mbridge_reward_shape_progress = 2131231908;

    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231909;

    public static final int mbridge_reward_sound_close = 2131231910;

    public static final int mbridge_reward_sound_open = 2131231911;

    /**
     * The two_title drawables pair a _land and a _por entry for each language prefix, land first
     * since l sorts before p, while zh and zh_trad carry no orientation suffix and zh_trad follows
     * zh as its extension.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231912;

    public static final int mbridge_reward_two_title_arabia_por = 2131231913;

    public static final int mbridge_reward_two_title_en_land = 2131231914;

    public static final int mbridge_reward_two_title_en_por = 2131231915;

    public static final int mbridge_reward_two_title_france_land = 2131231916;

    public static final int mbridge_reward_two_title_france_por = 2131231917;

    public static final int mbridge_reward_two_title_germany_land = 2131231918;

    public static final int mbridge_reward_two_title_germany_por = 2131231919;

    public static final int mbridge_reward_two_title_japan_land = 2131231920;

    public static final int mbridge_reward_two_title_japan_por = 2131231921;

    public static final int mbridge_reward_two_title_korea_land = 2131231922;

    public static final int mbridge_reward_two_title_korea_por = 2131231923;

    public static final int mbridge_reward_two_title_russian_land = 2131231924;

    public static final int mbridge_reward_two_title_russian_por = 2131231925;

    public static final int mbridge_reward_two_title_zh = 2131231926;

    public static final int mbridge_reward_two_title_zh_trad = 2131231927;

    /**
     * reward_user, reward_vast_end_close and reward_vast_end_ok run in name order, u before v, at
     * 2131231928 to 2131231930.
     */
    public static final int mbridge_reward_user = 2131231928;

    public static final int mbridge_reward_vast_end_close = 2131231929;

    public static final int mbridge_reward_vast_end_ok = 2131231930;

    public static final int mbridge_reward_video_icon = 2131231931;

    public static final int mbridge_reward_video_progress_bg = 2131231932;

    public static final int mbridge_reward_video_progressbar_bg = 2131231933;

    public static final int mbridge_reward_video_time_count_num_bg = 2131231934;

    /**
     * shape_btn through shape_splash_rightbottom_corners_10 take 2131231935 to 2131231940;
     * trailing numbers such as 14 and 10 are only characters of the names and count in ordering
     * only as characters.
     */
    public static final int mbridge_shape_btn = 2131231935;

    public static final int mbridge_shape_corners_bg = 2131231936;

    public static final int mbridge_shape_line = 2131231937;

    public static final int mbridge_shape_splash_circle_14 = 2131231938;

    public static final int mbridge_shape_splash_corners_14 = 2131231939;

    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231940;

    public static final int mbridge_slide_hand = 2131231941;

    public static final int mbridge_slide_rightarrow = 2131231942;

    /**
     * The en and zh corner drawables sit at 2131231943 and 2131231944 in that order, since e sorts
     * before z.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231943;

    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231944;

    public static final int mbridge_splash_btn_arrow_right = 2131231945;

    public static final int mbridge_splash_btn_circle = 2131231946;

    public static final int mbridge_splash_btn_finger = 2131231947;

    public static final int mbridge_splash_btn_go = 2131231948;

    public static final int mbridge_splash_btn_light = 2131231949;

    /**
     * button_bg_gray precedes button_bg_gray_55 as its extension, and gray_55 precedes green
     * because a sorts before e.
     */
    public static final int mbridge_splash_button_bg_gray = 2131231950;

    public static final int mbridge_splash_button_bg_gray_55 = 2131231951;

    public static final int mbridge_splash_button_bg_green = 2131231952;

    public static final int mbridge_splash_close_bg = 2131231953;

    public static final int mbridge_splash_m_circle = 2131231954;

    public static final int mbridge_splash_notice = 2131231955;

    /**
     * pop_ad precedes pop_ad_en, and popview_close follows both because the underscore sorts
     * before v.
     */
    public static final int mbridge_splash_pop_ad = 2131231956;

    public static final int mbridge_splash_pop_ad_en = 2131231957;

    public static final int mbridge_splash_popview_close = 2131231958;

    public static final int mbridge_splash_popview_default = 2131231959;

    /**
     * The three star drawables close the table at 2131231960 to 2131231962, with full_star before
     * full_while_star since s sorts before w.
     */
    public static final int mbridge_video_common_full_star = 2131231960;

    public static final int mbridge_video_common_full_while_star = 2131231961;

    public static final int mbridge_video_common_half_star = 2131231962;
}
