/*
 * Maps 47 string names to int IDs running consecutively from 2132017857 to 2132017903 in name
 * order. The texts themselves live in the resource table and are looked up at run time by these
 * IDs, which Java copies into each caller at compile time.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$string {
    /**
     * 2132017857 is 0x7F1402C1, with 0x14 the type byte shared by every string here.
     */
    public static final int mbridge_cm_feedback_btn_text = 2132017857;

    /**
     * The feedback dialog strings, 2132017858 to 2132017868, sort as close_*, content_*,
     * privacy_des, submit_notice and title.
     */
    public static final int mbridge_cm_feedback_dialog_close_close = 2132017858;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2132017859;

    public static final int mbridge_cm_feedback_dialog_content_fraud = 2132017860;

    public static final int mbridge_cm_feedback_dialog_content_misleading = 2132017861;

    public static final int mbridge_cm_feedback_dialog_content_not_play = 2132017862;

    public static final int mbridge_cm_feedback_dialog_content_other = 2132017863;

    public static final int mbridge_cm_feedback_dialog_content_por_violence = 2132017864;

    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2132017865;

    public static final int mbridge_cm_feedback_dialog_privacy_des = 2132017866;

    public static final int mbridge_cm_feedback_dialog_submit_notice = 2132017867;

    public static final int mbridge_cm_feedback_dialog_title = 2132017868;

    /**
     * The download_notify_* strings take 2132017869 to 2132017885, seventeen entries.
     */
    public static final int mbridge_download_notify_cancel = 2132017869;

    public static final int mbridge_download_notify_continue = 2132017870;

    public static final int mbridge_download_notify_download_failed = 2132017871;

    public static final int mbridge_download_notify_download_finish_to_install = 2132017872;

    /**
     * download_interrupt precedes downloading because the underscore after download sorts before
     * i.
     */
    public static final int mbridge_download_notify_download_interrupt = 2132017873;

    public static final int mbridge_download_notify_downloading = 2132017874;

    /**
     * ins precedes ins_progress_des and open precedes open_progress_des, each base text before its
     * longer form.
     */
    public static final int mbridge_download_notify_ins = 2132017875;

    public static final int mbridge_download_notify_ins_progress_des = 2132017876;

    public static final int mbridge_download_notify_network_error = 2132017877;

    public static final int mbridge_download_notify_open = 2132017878;

    public static final int mbridge_download_notify_open_progress_des = 2132017879;

    public static final int mbridge_download_notify_pause = 2132017880;

    public static final int mbridge_download_notify_prefix_download = 2132017881;

    public static final int mbridge_download_notify_prefix_pause = 2132017882;

    public static final int mbridge_download_notify_start_download = 2132017883;

    public static final int mbridge_download_notify_update_finish_to_install = 2132017884;

    public static final int mbridge_download_notify_update_package = 2132017885;

    public static final int mbridge_reward_appdesc = 2132017886;

    public static final int mbridge_reward_apptitle = 2132017887;

    public static final int mbridge_reward_clickable_cta_btntext = 2132017888;

    /**
     * dialog_close, dialog_content, dialog_continue and dialog_title run from 2132017889 to
     * 2132017892; content precedes continue because e sorts before i.
     */
    public static final int mbridge_reward_dialog_close = 2132017889;

    public static final int mbridge_reward_dialog_content = 2132017890;

    public static final int mbridge_reward_dialog_continue = 2132017891;

    public static final int mbridge_reward_dialog_title = 2132017892;

    public static final int mbridge_reward_endcard_ad = 2132017893;

    public static final int mbridge_reward_endcard_vast_notice = 2132017894;

    public static final int mbridge_reward_heat_count_unit = 2132017895;

    public static final int mbridge_reward_install = 2132017896;

    /**
     * reward_time_complete, reward_time_left and reward_time_left_skip_time sit at 2132017897 to
     * 2132017899 in name order.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 2132017897;

    public static final int mbridge_reward_video_view_reward_time_left = 2132017898;

    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2132017899;

    public static final int mbridge_reward_viewed_text_str = 2132017900;

    /**
     * can_skip, can_skip_not and can_skip_s take the last three IDs, 2132017901 to 2132017903; not
     * precedes s since n sorts before s.
     */
    public static final int mbridge_splash_count_time_can_skip = 2132017901;

    public static final int mbridge_splash_count_time_can_skip_not = 2132017902;

    public static final int mbridge_splash_count_time_can_skip_s = 2132017903;
}
