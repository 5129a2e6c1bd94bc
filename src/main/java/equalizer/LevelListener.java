/*
 * Single-method callback that receives an int level; EffectLevelSetter implements it to handle
 * slider changes.
 */
package equalizer;

// ── Level listener interface ──────────────────────────────────────────────────

public interface LevelListener {

    void setLevel(int level);
}
