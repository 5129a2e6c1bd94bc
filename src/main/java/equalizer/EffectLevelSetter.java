/*
 * Applies a slider position either to the bass boost (mode 0) or to the preset reverb (any other
 * mode) of an Equalizer2. It stores the converted value in EqualizerConfig, and also in the saved
 * settings when they exist.
 */
package equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.PresetReverb;

/** Bass-boost / preset reverb slider observer. */
public final class EffectLevelSetter implements LevelListener {

    public final int              mode;
    public final Equalizer2 owner;

    public EffectLevelSetter(Equalizer2 owner, int mode) {
        this.mode  = mode;
        this.owner = owner;
    }

    @Override
    public void setLevel(int progress) {
        switch (mode) {

            case 0: {
                // 19 slider steps → 0–1000 strength
                EqualizerConfig.bassValue =
                        (short) (progress * 52.63158F);

                try {
                    BassBoost bb =owner.bassBoost;
                    if (bb != null) bb.setStrength(EqualizerConfig.bassValue);
                    SavedSettings s = EqualizerConfig.settings;
                    if (s != null) s.bassStrength = EqualizerConfig.bassValue;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default: {
                // 19 slider steps → preset index 0–6
                EqualizerConfig.presetValue = (short) (progress * 6 / 19);

                SavedSettings s = EqualizerConfig.settings;
                if (s != null) s.presetIndex = EqualizerConfig.presetValue;

                try {
                    PresetReverb pr = owner.presetReverb;
                    if (pr != null) pr.setPreset(EqualizerConfig.presetValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                owner.presetLevel = progress;
                break;
            }
        }
    }
}
