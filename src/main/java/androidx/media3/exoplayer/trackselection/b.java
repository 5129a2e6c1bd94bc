/*
 * A Format predicate that binds a track selector and its parameters. It then forwards each Format
 * to a static check on either the androidx DefaultTrackSelector or the io.bidmachine.media3 one,
 * chosen by kind.
 */
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.Format;

import s9.i_2;

public final class b implements i_2 {
    // Selects which track selector implementation checks the format.
    public final int b;
    public final Object c;
    public final Object d;

    public b(int kind, Object selector, Object parameters) {
        this.b = kind;
        this.c = selector;
        this.d = parameters;
    }

    @Override
    public final boolean apply(Object obj) {
        switch (this.b) {
            case 0:
                return DefaultTrackSelector.c((DefaultTrackSelector) this.c, (DefaultTrackSelector.Parameters) this.d, (Format) obj);
            // Any nonzero kind needs c, d and the input to be io.bidmachine.media3 types; androidx
            // objects would fail these casts.
            default:
                return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.f((io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector) this.c, (io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters) this.d, (io.bidmachine.media3.common.Format) obj);
        }
    }
}
