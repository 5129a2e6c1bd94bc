/*
 * Maps 47 string resource names to int IDs with type byte 0x14, entries 0x02c1 to 0x02ef; 0x2ef
 * minus 0x2c1 is 46, one step per name. The text itself lives in the resource table and is read
 * with getString or getText. Those calls pick the value for the current locale and throw
 * Resources.NotFoundException if the number has no entry.
 */
package com.hm.admanagerx;

public final class R$string {
    /**
     * The twelve mbridge_cm_feedback_ strings occupy 0x02c1 to 0x02cc. Each ID must be passed on
     * its own, since R$array is empty and no array resource here groups them.
     */
    public static final int mbridge_cm_feedback_btn_text = 0x7f1402c1;
    public static final int mbridge_cm_feedback_dialog_close_close = 0x7f1402c2;
    public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f1402c3;
    public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f1402c4;
    public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f1402c5;
    public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f1402c6;
    public static final int mbridge_cm_feedback_dialog_content_other = 0x7f1402c7;
    public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f1402c8;
    public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f1402c9;
    public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f1402ca;
    public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f1402cb;
    public static final int mbridge_cm_feedback_dialog_title = 0x7f1402cc;
    /**
     * Seventeen mbridge_download_notify_ strings follow at 0x02cd to 0x02dd. getString(id, args)
     * formats with whatever placeholders the stored text holds, so the text decides whether
     * arguments are needed, not this class.
     */
    public static final int mbridge_download_notify_cancel = 0x7f1402cd;
    public static final int mbridge_download_notify_continue = 0x7f1402ce;
    public static final int mbridge_download_notify_download_failed = 0x7f1402cf;
    public static final int mbridge_download_notify_download_finish_to_install = 0x7f1402d0;
    public static final int mbridge_download_notify_download_interrupt = 0x7f1402d1;
    public static final int mbridge_download_notify_downloading = 0x7f1402d2;
    public static final int mbridge_download_notify_ins = 0x7f1402d3;
    public static final int mbridge_download_notify_ins_progress_des = 0x7f1402d4;
    public static final int mbridge_download_notify_network_error = 0x7f1402d5;
    public static final int mbridge_download_notify_open = 0x7f1402d6;
    public static final int mbridge_download_notify_open_progress_des = 0x7f1402d7;
    public static final int mbridge_download_notify_pause = 0x7f1402d8;
    public static final int mbridge_download_notify_prefix_download = 0x7f1402d9;
    public static final int mbridge_download_notify_prefix_pause = 0x7f1402da;
    public static final int mbridge_download_notify_start_download = 0x7f1402db;
    public static final int mbridge_download_notify_update_finish_to_install = 0x7f1402dc;
    public static final int mbridge_download_notify_update_package = 0x7f1402dd;
    public static final int mbridge_reward_appdesc = 0x7f1402de;
    public static final int mbridge_reward_apptitle = 0x7f1402df;
    public static final int mbridge_reward_clickable_cta_btntext = 0x7f1402e0;
    public static final int mbridge_reward_dialog_close = 0x7f1402e1;
    public static final int mbridge_reward_dialog_content = 0x7f1402e2;
    public static final int mbridge_reward_dialog_continue = 0x7f1402e3;
    public static final int mbridge_reward_dialog_title = 0x7f1402e4;
    public static final int mbridge_reward_endcard_ad = 0x7f1402e5;
    public static final int mbridge_reward_endcard_vast_notice = 0x7f1402e6;
    public static final int mbridge_reward_heat_count_unit = 0x7f1402e7;
    public static final int mbridge_reward_install = 0x7f1402e8;
    /**
     * mbridge_reward_video_view_reward_time_left and its _skip_time variant are adjacent IDs,
     * 0x02ea and 0x02eb. Choosing between them falls to the caller.
     */
    public static final int mbridge_reward_video_view_reward_time_complete = 0x7f1402e9;
    public static final int mbridge_reward_video_view_reward_time_left = 0x7f1402ea;
    public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f1402eb;
    public static final int mbridge_reward_viewed_text_str = 0x7f1402ec;
    /**
     * Three splash count strings end the run at 0x02ed to 0x02ef. 0x7f1402ef is the highest string
     * ID here.
     */
    public static final int mbridge_splash_count_time_can_skip = 0x7f1402ed;
    public static final int mbridge_splash_count_time_can_skip_not = 0x7f1402ee;
    public static final int mbridge_splash_count_time_can_skip_s = 0x7f1402ef;
}
