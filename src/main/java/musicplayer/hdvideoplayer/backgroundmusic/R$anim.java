/*
 * Holds int resource IDs for two animation resources, 2130772019 and 2130772020, consecutive in
 * name order.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772019;

    public static final int mbridge_reward_activity_stay = 2130772020;
}
