/*
 * Maps 187 view names to int IDs running without gaps from 2131362988 to 2131363174, one per field
 * in ascending order. Android uses such IDs to find views in inflated layouts, so each value must
 * match the resource table. The constants are compile-time ints that Java copies into each
 * referencing class, so a renumbered field takes effect in callers only after they are recompiled.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$id {
    /**
     * 2131362988 is 0x7F0A04AC: 0x7F is the app package byte, 0x0A the type byte shared by every
     * ID here, and 0x04AC the entry index. The three camelCase names come first because an
     * uppercase letter such as A sorts before the underscore that follows mbridge in every other
     * name.
     */
    public static final int mbridgeAttached = 2131362988;

    public static final int mbridgeClicked = 2131362989;

    public static final int mbridgeDetached = 2131362990;

    /**
     * Two sets of alert view IDs with similar suffixes exist: mbridge_alertview_* at 2131362991 to
     * 2131362994 and mbridge_video_common_alertview_* at 2131363159 to 2131363164, each with its
     * own numbers.
     */
    public static final int mbridge_alertview_close_button = 2131362991;

    public static final int mbridge_alertview_contentview = 2131362992;

    public static final int mbridge_alertview_continue_button = 2131362993;

    public static final int mbridge_alertview_titleview = 2131362994;

    /**
     * animation_click_view sorts before the bottom_* IDs, which take 2131362996 to 2131363002.
     */
    public static final int mbridge_animation_click_view = 2131362995;

    public static final int mbridge_bottom_finger_bg = 2131362996;

    public static final int mbridge_bottom_icon_iv = 2131362997;

    public static final int mbridge_bottom_item_rl = 2131362998;

    public static final int mbridge_bottom_iv = 2131362999;

    public static final int mbridge_bottom_play_bg = 2131363000;

    public static final int mbridge_bottom_ration = 2131363001;

    public static final int mbridge_bottom_title_tv = 2131363002;

    /**
     * bt_container precedes bt_container_root, and the layout type has its own
     * mbridge_bt_container at 2131558750; a shared name does not give a shared number.
     */
    public static final int mbridge_bt_container = 2131363003;

    public static final int mbridge_bt_container_root = 2131363004;

    public static final int mbridge_center_view = 2131363005;

    public static final int mbridge_choice_frl = 2131363006;

    public static final int mbridge_choice_one_countdown_tv = 2131363007;

    public static final int mbridge_cta_layout = 2131363008;

    public static final int mbridge_ec_layout_center = 2131363009;

    public static final int mbridge_ec_layout_top = 2131363010;

    /**
     * The mbridge_full_* IDs take 2131363011 to 2131363023; full_pb_loading comes before
     * full_player_parent because b sorts before l.
     */
    public static final int mbridge_full_animation_content = 2131363011;

    public static final int mbridge_full_animation_player = 2131363012;

    public static final int mbridge_full_iv_close = 2131363013;

    public static final int mbridge_full_pb_loading = 2131363014;

    public static final int mbridge_full_player_parent = 2131363015;

    public static final int mbridge_full_rl_close = 2131363016;

    public static final int mbridge_full_rl_playcontainer = 2131363017;

    public static final int mbridge_full_tv_display_content = 2131363018;

    public static final int mbridge_full_tv_display_description = 2131363019;

    public static final int mbridge_full_tv_display_icon = 2131363020;

    public static final int mbridge_full_tv_display_title = 2131363021;

    public static final int mbridge_full_tv_feeds_star = 2131363022;

    public static final int mbridge_full_tv_install = 2131363023;

    /**
     * interstitial_iv_close, interstitial_pb and interstitial_wv follow in i, p, w order.
     */
    public static final int mbridge_interstitial_iv_close = 2131363024;

    public static final int mbridge_interstitial_pb = 2131363025;

    public static final int mbridge_interstitial_wv = 2131363026;

    /**
     * iv_adbanner precedes iv_adbanner_bg, and the other iv_* names follow in name order up to
     * iv_vastok at 2131363042.
     */
    public static final int mbridge_iv_adbanner = 2131363027;

    public static final int mbridge_iv_adbanner_bg = 2131363028;

    public static final int mbridge_iv_appicon = 2131363029;

    public static final int mbridge_iv_close = 2131363030;

    public static final int mbridge_iv_flag = 2131363031;

    public static final int mbridge_iv_icon = 2131363032;

    public static final int mbridge_iv_iconbg = 2131363033;

    public static final int mbridge_iv_link = 2131363034;

    public static final int mbridge_iv_logo = 2131363035;

    public static final int mbridge_iv_pause = 2131363036;

    /**
     * iv_play precedes iv_playend_pic because a name that extends another sorts after it.
     */
    public static final int mbridge_iv_play = 2131363037;

    public static final int mbridge_iv_playend_pic = 2131363038;

    public static final int mbridge_iv_sound = 2131363039;

    public static final int mbridge_iv_sound_animation = 2131363040;

    public static final int mbridge_iv_vastclose = 2131363041;

    public static final int mbridge_iv_vastok = 2131363042;

    public static final int mbridge_layout_bottomLayout = 2131363043;

    public static final int mbridge_ll_loading = 2131363044;

    public static final int mbridge_ll_playerview_container = 2131363045;

    /**
     * The lv_* IDs run from 2131363046 to 2131363055; lv_icon_iv, lv_item_rl and lv_iv sort as ic,
     * it, iv, and lv_iv, lv_iv_bg, lv_iv_burl and lv_iv_cover show a base name before its extended
     * forms.
     */
    public static final int mbridge_lv_desc_tv = 2131363046;

    public static final int mbridge_lv_icon_iv = 2131363047;

    public static final int mbridge_lv_item_rl = 2131363048;

    public static final int mbridge_lv_iv = 2131363049;

    public static final int mbridge_lv_iv_bg = 2131363050;

    public static final int mbridge_lv_iv_burl = 2131363051;

    public static final int mbridge_lv_iv_cover = 2131363052;

    public static final int mbridge_lv_sv_starlevel = 2131363053;

    public static final int mbridge_lv_title_tv = 2131363054;

    public static final int mbridge_lv_tv_install = 2131363055;

    public static final int mbridge_more_offer_ll_item = 2131363056;

    /**
     * moreoffer_hls follows more_offer_ll_item because the underscore in more_offer sorts before
     * o.
     */
    public static final int mbridge_moreoffer_hls = 2131363057;

    public static final int mbridge_my_big_img = 2131363058;

    /**
     * native_ec_controller, native_ec_layer_layout, native_ec_layout and native_ec_rl sort as c,
     * layer, layout, r; layer precedes layout since e sorts before o.
     */
    public static final int mbridge_native_ec_controller = 2131363059;

    public static final int mbridge_native_ec_layer_layout = 2131363060;

    public static final int mbridge_native_ec_layout = 2131363061;

    public static final int mbridge_native_ec_rl = 2131363062;

    public static final int mbridge_native_endcard_feed_btn = 2131363063;

    public static final int mbridge_native_order_camp_controller = 2131363064;

    public static final int mbridge_native_order_camp_feed_btn = 2131363065;

    public static final int mbridge_native_pb = 2131363066;

    public static final int mbridge_native_rl_root = 2131363067;

    /**
     * nativex_webview_layout precedes nativex_webview_layout_webview, at 2131363068 and
     * 2131363069.
     */
    public static final int mbridge_nativex_webview_layout = 2131363068;

    public static final int mbridge_nativex_webview_layout_webview = 2131363069;

    public static final int mbridge_order_view_h_lv = 2131363070;

    public static final int mbridge_order_view_iv_close = 2131363071;

    public static final int mbridge_order_view_lv = 2131363072;

    public static final int mbridge_order_viewed_tv = 2131363073;

    public static final int mbridge_playercommon_ll_loading = 2131363074;

    public static final int mbridge_playercommon_ll_sur_container = 2131363075;

    public static final int mbridge_playercommon_rl_root = 2131363076;

    /**
     * progress, progressBar and progressBar1 take 2131363077 to 2131363079: the bare name first,
     * then the uppercase B form, then the form with a trailing digit.
     */
    public static final int mbridge_progress = 2131363077;

    public static final int mbridge_progressBar = 2131363078;

    public static final int mbridge_progressBar1 = 2131363079;

    /**
     * The mbridge_reward_* IDs take 2131363080 to 2131363099, twenty consecutive entries.
     */
    public static final int mbridge_reward_bottom_layout = 2131363080;

    public static final int mbridge_reward_bottom_widget = 2131363081;

    public static final int mbridge_reward_choice_one_like_iv = 2131363082;

    public static final int mbridge_reward_click_tv = 2131363083;

    public static final int mbridge_reward_cta_layout = 2131363084;

    public static final int mbridge_reward_desc_tv = 2131363085;

    public static final int mbridge_reward_end_card_item_iv = 2131363086;

    public static final int mbridge_reward_end_card_item_title_tv = 2131363087;

    public static final int mbridge_reward_end_card_like_tv = 2131363088;

    public static final int mbridge_reward_end_card_more_offer_rl = 2131363089;

    public static final int mbridge_reward_end_card_offer_title_rl = 2131363090;

    public static final int mbridge_reward_header_layout = 2131363091;

    public static final int mbridge_reward_icon_riv = 2131363092;

    public static final int mbridge_reward_logo_iv = 2131363093;

    public static final int mbridge_reward_popview = 2131363094;

    public static final int mbridge_reward_root_container = 2131363095;

    public static final int mbridge_reward_scale_webview_layout = 2131363096;

    public static final int mbridge_reward_segment_progressbar = 2131363097;

    public static final int mbridge_reward_stars_mllv = 2131363098;

    public static final int mbridge_reward_title_tv = 2131363099;

    /**
     * rl_content, rl_mediaview_root and rl_playing_close take 2131363100 to 2131363102, and
     * sound_switch at 2131363103 starts the s names.
     */
    public static final int mbridge_rl_content = 2131363100;

    public static final int mbridge_rl_mediaview_root = 2131363101;

    public static final int mbridge_rl_playing_close = 2131363102;

    public static final int mbridge_sound_switch = 2131363103;

    /**
     * The splash_* IDs run from 2131363104 to 2131363122; splash_iv_image precedes
     * splash_iv_image_bg, and splash_layout_appinfo precedes splash_layout_foreground.
     */
    public static final int mbridge_splash_feedback = 2131363104;

    public static final int mbridge_splash_iv_foregroundimage = 2131363105;

    public static final int mbridge_splash_iv_icon = 2131363106;

    public static final int mbridge_splash_iv_image = 2131363107;

    public static final int mbridge_splash_iv_image_bg = 2131363108;

    public static final int mbridge_splash_iv_link = 2131363109;

    public static final int mbridge_splash_landscape_foreground = 2131363110;

    public static final int mbridge_splash_layout_appinfo = 2131363111;

    public static final int mbridge_splash_layout_foreground = 2131363112;

    public static final int mbridge_splash_topcontroller = 2131363113;

    public static final int mbridge_splash_tv_adcircle = 2131363114;

    public static final int mbridge_splash_tv_adrect = 2131363115;

    public static final int mbridge_splash_tv_app_desc = 2131363116;

    public static final int mbridge_splash_tv_appinfo = 2131363117;

    public static final int mbridge_splash_tv_click = 2131363118;

    public static final int mbridge_splash_tv_permission = 2131363119;

    public static final int mbridge_splash_tv_privacy = 2131363120;

    public static final int mbridge_splash_tv_skip = 2131363121;

    public static final int mbridge_splash_tv_title = 2131363122;

    /**
     * sv_starlevel at 2131363123 is separate from lv_sv_starlevel at 2131363053; each full name
     * gets its own ID.
     */
    public static final int mbridge_sv_starlevel = 2131363123;

    public static final int mbridge_tag_icon = 2131363124;

    public static final int mbridge_tag_title = 2131363125;

    public static final int mbridge_temp_container = 2131363126;

    /**
     * textView precedes text_layout because the uppercase V sorts before the underscore, and
     * textureview follows both since the underscore sorts before u.
     */
    public static final int mbridge_textView = 2131363127;

    public static final int mbridge_text_layout = 2131363128;

    public static final int mbridge_textureview = 2131363129;

    public static final int mbridge_title_layout = 2131363130;

    /**
     * top_control sorts before the seven top_* item IDs, which repeat the suffixes of the seven
     * bottom_* IDs at 2131362996 to 2131363002 with their own numbers.
     */
    public static final int mbridge_top_control = 2131363131;

    public static final int mbridge_top_finger_bg = 2131363132;

    public static final int mbridge_top_icon_iv = 2131363133;

    public static final int mbridge_top_item_rl = 2131363134;

    public static final int mbridge_top_iv = 2131363135;

    public static final int mbridge_top_play_bg = 2131363136;

    public static final int mbridge_top_ration = 2131363137;

    public static final int mbridge_top_title_tv = 2131363138;

    public static final int mbridge_tv_appdesc = 2131363139;

    public static final int mbridge_tv_apptitle = 2131363140;

    public static final int mbridge_tv_count = 2131363141;

    public static final int mbridge_tv_cta = 2131363142;

    public static final int mbridge_tv_desc = 2131363143;

    public static final int mbridge_tv_flag = 2131363144;

    public static final int mbridge_tv_install = 2131363145;

    /**
     * tv_number precedes tv_number_layout, and tv_reward_status follows since n sorts before r.
     */
    public static final int mbridge_tv_number = 2131363146;

    public static final int mbridge_tv_number_layout = 2131363147;

    public static final int mbridge_tv_reward_status = 2131363148;

    public static final int mbridge_tv_title = 2131363149;

    public static final int mbridge_tv_vasttag = 2131363150;

    public static final int mbridge_tv_vasttitle = 2131363151;

    /**
     * The vec_* IDs take 2131363152 to 2131363156; vec_btn precedes vec_iv_close because b sorts
     * before i.
     */
    public static final int mbridge_vec_btn = 2131363152;

    public static final int mbridge_vec_iv_close = 2131363153;

    public static final int mbridge_vec_iv_icon = 2131363154;

    public static final int mbridge_vec_tv_desc = 2131363155;

    public static final int mbridge_vec_tv_title = 2131363156;

    /**
     * vfpv precedes vfpv_fl, and the video_* names follow because f sorts before i.
     */
    public static final int mbridge_vfpv = 2131363157;

    public static final int mbridge_vfpv_fl = 2131363158;

    public static final int mbridge_video_common_alertview_cancel_button = 2131363159;

    public static final int mbridge_video_common_alertview_confirm_button = 2131363160;

    public static final int mbridge_video_common_alertview_contentview = 2131363161;

    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131363162;

    public static final int mbridge_video_common_alertview_private_action_button = 2131363163;

    public static final int mbridge_video_common_alertview_titleview = 2131363164;

    /**
     * video_progress_bar sorts after the video_common_* IDs and before the video_templete_* ones,
     * since p falls between c and t.
     */
    public static final int mbridge_video_progress_bar = 2131363165;

    public static final int mbridge_video_templete_container = 2131363166;

    public static final int mbridge_video_templete_progressbar = 2131363167;

    public static final int mbridge_video_templete_videoview = 2131363168;

    public static final int mbridge_video_templete_webview_parent = 2131363169;

    public static final int mbridge_videoview_bg = 2131363170;

    public static final int mbridge_view_cover = 2131363171;

    public static final int mbridge_viewgroup_ctaroot = 2131363172;

    /**
     * windwv_close and windwv_content_rl end the table at 2131363173 and 2131363174, since cl
     * sorts before co.
     */
    public static final int mbridge_windwv_close = 2131363173;

    public static final int mbridge_windwv_content_rl = 2131363174;
}
