/*
 * A Bundle conversion function with four modes set by kind. Kinds 0 and 1 write a TrackGroupArray
 * or a SelectionOverride to a Bundle, and 2 and 3 read them back.
 */
package androidx.media3.exoplayer.trackselection;

import android.os.Bundle;

import androidx.media3.exoplayer.source.TrackGroupArray;

import s9.f;

public final class e_2 implements f {
    // Selects which bundle conversion this function applies.
    public final int a;

    public e_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return ((TrackGroupArray) obj).toBundle();
            case 1:
                return ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
            case 2:
                return TrackGroupArray.fromBundle((Bundle) obj);
            // Kinds above 3 also take this branch.
            default:
                return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
        }
    }
}
