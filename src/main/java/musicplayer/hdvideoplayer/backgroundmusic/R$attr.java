/*
 * Maps nine attribute names to int IDs numbered consecutively from 2130969628 to 2130969636 in
 * name order, so mbridge_effect, mbridge_effect_strategy and mbridge_imageEffect take three
 * neighbouring numbers.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

public final class R$attr {
    public static final int mbridge_click = 2130969628;

    public static final int mbridge_data = 2130969629;

    public static final int mbridge_effect = 2130969630;

    public static final int mbridge_effect_strategy = 2130969631;

    public static final int mbridge_imageEffect = 2130969632;

    public static final int mbridge_radius = 2130969633;

    public static final int mbridge_report = 2130969634;

    public static final int mbridge_strategy = 2130969635;

    public static final int mbridge_visible = 2130969636;
}
