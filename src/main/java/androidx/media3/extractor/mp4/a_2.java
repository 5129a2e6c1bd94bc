/*
 * Maps one value by the tag a: 0 and 1 pass a track to modifyTrack on the androidx or bidmachine
 * fragmented MP4 extractor held in b, and every other tag returns the entry unchanged.
 */
package androidx.media3.extractor.mp4;

import n6.Entry;
import n6.EntryFilter;

import s9.Mapper;

public final class a_2 implements Mapper {
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // s9.Mapper
    public final Object apply(Object obj) {
        switch (this.a) {
            case 0:
                return ((FragmentedMp4Extractor) this.b).modifyTrack((Track) obj);
            case 1:
                return ((io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor) this.b).modifyTrack((io.bidmachine.media3.extractor.mp4.Track) obj);
            default:
                EntryFilter entryFilter = (EntryFilter) this.b;
                Entry entry = (Entry) obj;
                // getClass only forces a NullPointerException when the filter is null; the filter
                // does not change the entry.
                entryFilter.getClass();
                return entry;
        }
    }
}
