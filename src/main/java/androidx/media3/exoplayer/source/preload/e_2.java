/*
 * Supplies one DefaultPreloadManager.Builder dependency from a single captured object. The kind
 * fixes both which static Builder method get() calls and which type c is cast to, so the kind and
 * the object passed in must agree.
 */
package androidx.media3.exoplayer.source.preload;

import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class e_2 implements s9.n_2 {
    // Selects which builder dependency this supplier provides.
    public final int b;
    public final Object c;

    public e_2(Object dependency, int kind) {
        this.b = kind;
        this.c = dependency;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            case 0:
                return DefaultPreloadManager.Builder.f((LoadControl) this.c);
            case 1:
                return DefaultPreloadManager.Builder.g((RenderersFactory) this.c);
            case 2:
                return DefaultPreloadManager.Builder.a((BandwidthMeter) this.c);
            // Kind 3 and above all expect a MediaSource.Factory. A mismatched object fails only
            // when get() runs, with a ClassCastException.
            default:
                return DefaultPreloadManager.Builder.c((MediaSource.Factory) this.c);
        }
    }
}
