/*
 * Maps by the tag a: 0 turns CuesWithTiming through CuesWithTimingSubtitle.a, and any other tag
 * serializes a Cue to a bundle.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.text.Cue;

import s9.Mapper;

public final class a_2 implements Mapper {
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // s9.Mapper
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
            default:
                return ((Cue) obj).toSerializableBundle();
        }
    }
}
