/*
 * A Runnable that holds a PreloadMediaSource and, when run, makes one of three static
 * PreloadMediaSource calls on it, selected by kind.
 */
package androidx.media3.exoplayer.source.preload;

public final class o_2 implements Runnable {
    // Selects which preload media source call this runnable performs.
    public final int b;
    public final PreloadMediaSource c;

    public o_2(PreloadMediaSource preloadMediaSource, int kind) {
        this.b = kind;
        this.c = preloadMediaSource;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                PreloadMediaSource.b(this.c);
                return;
            case 1:
                PreloadMediaSource.c(this.c);
                return;
            // Kind 2 and any value outside 0 and 1 call d.
            default:
                PreloadMediaSource.d(this.c);
                return;
        }
    }
}
