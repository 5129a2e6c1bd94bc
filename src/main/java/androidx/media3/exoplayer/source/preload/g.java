/*
 * A predicate over PreloadStatus values that forwards each input to one of two
 * SourcePreloadControl static checks, chosen by kind.
 */
package androidx.media3.exoplayer.source.preload;

import s9.i_2;

public final class g implements i_2 {
    // Selects which preload status check this predicate applies.
    public final int b;

    public g(int kind) {
        this.b = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        // The cast comes before the switch, so an input that is not a PreloadStatus throws
        // whatever the kind.
        DefaultPreloadManager.PreloadStatus preloadStatus = (DefaultPreloadManager.PreloadStatus) obj;
        switch (this.b) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.b(preloadStatus);
            default:
                return DefaultPreloadManager.SourcePreloadControl.c(preloadStatus);
        }
    }
}
