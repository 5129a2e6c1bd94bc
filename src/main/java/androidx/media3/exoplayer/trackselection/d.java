/*
 * A track-info factory serving both the androidx and the io.bidmachine.media3
 * DefaultTrackSelector. It captures a selector, its parameters, a boolean and an int array. Each
 * create() overload passes them, then the renderer index, track group and support array, to that
 * selector class's static method.
 */
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import java.util.List;

public final class d implements DefaultTrackSelector.TrackInfo.Factory, io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory {
    /**
     * The flag and the array are passed through as they are; create() hands over the same array
     * reference each time, so later changes to it are seen by every call.
     */
    public final boolean b;
    public final int[] c;
    public final Object d;
    public final Object e;

    public d(Object selector, Object parameters, boolean flag, int[] indices) {
        this.d = selector;
        this.e = parameters;
        this.b = flag;
        this.c = indices;
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        return DefaultTrackSelector.a((DefaultTrackSelector) this.d, (DefaultTrackSelector.Parameters) this.e, this.b, this.c, rendererIndex, trackGroup, formatSupport);
    }

    @Override
    public List create(int rendererIndex, io.bidmachine.media3.common.TrackGroup trackGroup, int[] formatSupport) {
        return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.d((io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector) this.d, (io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters) this.e, this.b, this.c, rendererIndex, trackGroup, formatSupport);
    }
}
