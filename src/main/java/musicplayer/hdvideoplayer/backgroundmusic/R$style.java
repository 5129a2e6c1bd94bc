/*
 * Maps four style and theme names to consecutive int IDs, 2132084063 to 2132084066, with the two
 * transparent variants last in name order.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132084063;

    public static final int mbridge_reward_theme = 2132084064;

    public static final int mbridge_transparent_common_activity_style = 2132084065;

    public static final int mbridge_transparent_theme = 2132084066;
}
