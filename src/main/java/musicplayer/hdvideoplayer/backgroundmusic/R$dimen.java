/*
 * Maps eleven dimension names for one alert view to consecutive int IDs 2131166758 to 2131166768,
 * each one above the field before it, in name order.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131166758;

    public static final int mbridge_video_common_alertview_button_height = 2131166759;

    public static final int mbridge_video_common_alertview_button_margintop = 2131166760;

    public static final int mbridge_video_common_alertview_button_radius = 2131166761;

    public static final int mbridge_video_common_alertview_button_textsize = 2131166762;

    public static final int mbridge_video_common_alertview_button_width = 2131166763;

    public static final int mbridge_video_common_alertview_content_margintop = 2131166764;

    /**
     * content_size precedes contentview_maxwidth because the underscore sorts before the letter v,
     * which fixes 2131166765 and 2131166766.
     */
    public static final int mbridge_video_common_alertview_content_size = 2131166765;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131166766;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131166767;

    public static final int mbridge_video_common_alertview_title_size = 2131166768;
}
