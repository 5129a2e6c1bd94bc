/*
 * Lookup table from InstallerID ordinal to a small case number for switches: Google Play gives 1,
 * Galaxy Apps 2, Amazon 3, and any other constant 0.
 */
package app.ui;

import musicplayer.hdvideoplayer.backgroundmusic.utils.InstallerID;

public abstract class InstallerIdMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[InstallerID.values().length];
        // Each entry is guarded, so an enum constant missing at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            mapping[InstallerID.GOOGLE_PLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[InstallerID.GALAXY_APPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[InstallerID.AMAZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
