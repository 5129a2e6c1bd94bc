/*
 * Names two animation resource IDs, entries 0x33 and 0x34 of type byte 0x01.
 */
package com.hm.admanagerx;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 0x7f010033;
    public static final int mbridge_reward_activity_stay = 0x7f010034;
}
