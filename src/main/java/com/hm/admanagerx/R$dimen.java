/*
 * Holds eleven dimension resource IDs with type byte 0x07, entries 0x0626 to 0x0630, one per name
 * in name order.
 */
package com.hm.admanagerx;

public final class R$dimen {
    /**
     * A dimension ID read with getDimensionPixelSize comes back rounded to whole pixels, while
     * getDimension returns the unrounded float. Both scale by the device density when the stored
     * value is in dp.
     */
    public static final int mbridge_video_common_alertview_bg_padding = 0x7f070626;
    public static final int mbridge_video_common_alertview_button_height = 0x7f070627;
    public static final int mbridge_video_common_alertview_button_margintop = 0x7f070628;
    public static final int mbridge_video_common_alertview_button_radius = 0x7f070629;
    public static final int mbridge_video_common_alertview_button_textsize = 0x7f07062a;
    public static final int mbridge_video_common_alertview_button_width = 0x7f07062b;
    public static final int mbridge_video_common_alertview_content_margintop = 0x7f07062c;
    public static final int mbridge_video_common_alertview_content_size = 0x7f07062d;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f07062e;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f07062f;
    public static final int mbridge_video_common_alertview_title_size = 0x7f070630;
}
