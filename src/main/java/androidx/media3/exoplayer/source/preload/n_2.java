/*
 * A Runnable that holds a ReleasableExecutorSupplier and, when run, passes it to one of two static
 * methods on that class, chosen by kind.
 */
package androidx.media3.exoplayer.source.preload;

public final class n_2 implements Runnable {
    // Selects which executor supplier call this runnable performs.
    public final int b;
    public final PreCacheHelper.ReleasableExecutorSupplier c;

    public n_2(PreCacheHelper.ReleasableExecutorSupplier releasableExecutorSupplier, int kind) {
        this.b = kind;
        this.c = releasableExecutorSupplier;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                PreCacheHelper.ReleasableExecutorSupplier.b(this.c);
                return;
            // Every kind other than 0 calls a; the supplier is not null-checked here.
            default:
                PreCacheHelper.ReleasableExecutorSupplier.a(this.c);
                return;
        }
    }
}
