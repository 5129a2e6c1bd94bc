/*
 * Static equalizer state shared by its users; presetValue and bassValue hold -1 until
 * EffectLevelSetter writes them.
 */
package equalizer;

public abstract class EqualizerConfig {

    public static int bandIndex;

    public static short presetValue = -1;

    public static boolean enabled;
    public static final int[] bandLevels = new int[5];
    public static SavedSettings settings;
    public static short bassValue = -1;
}
