package equalizer;

import java.io.Serializable;

/** Serializable snapshot of a user's saved preset. */
public final class SavedSettings implements Serializable {
    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field breaks reading
     * earlier serialized data.
     */
    public short presetIndex;
    public short bassStrength;
    public int[]  bands;
}
