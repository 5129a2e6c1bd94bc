/*
 * Holds four style resource IDs with type byte 0x15, entries 0x055f to 0x0562, one per name.
 */
package com.hm.admanagerx;

public final class R$style {
    public static final int mbridge_common_activity_style = 0x7f15055f;
    public static final int mbridge_reward_theme = 0x7f150560;
    public static final int mbridge_transparent_common_activity_style = 0x7f150561;
    public static final int mbridge_transparent_theme = 0x7f150562;
}
