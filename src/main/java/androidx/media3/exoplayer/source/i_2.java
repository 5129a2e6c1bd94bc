/*
 * A one-argument function whose conversion is fixed by kind at construction; apply() casts its
 * input to the type that kind expects.
 */
package androidx.media3.exoplayer.source;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;
import androidx.media3.extractor.Extractor;

import s9.f;

public final class i_2 implements f {
    // Selects which conversion this function applies.
    public final int a;

    public i_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return MergingMediaPeriod.a((MediaPeriod) obj);
            case 1:
                return BundledExtractorsAdapter.a((Extractor) obj);
            case 2:
                return TrackGroupArray.a((TrackGroup) obj);
            // Kind 3 writes a TrackGroup to a Bundle with toBundle, and every kind above 3 reads
            // one back with fromBundle.
            case 3:
                return ((TrackGroup) obj).toBundle();
            default:
                return TrackGroup.fromBundle((Bundle) obj);
        }
    }
}
