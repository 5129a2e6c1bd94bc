/*
 * Supplies one of three Context-based DefaultPreloadManager.Builder dependencies, chosen by kind;
 * the Context captured at construction is passed unchanged on each get().
 */
package androidx.media3.exoplayer.source.preload;

import android.content.Context;

public final class f implements s9.n_2 {
    // Selects which context-based builder dependency this supplier provides.
    public final int b;
    public final Context c;

    public f(Context context, int kind) {
        this.b = kind;
        this.c = context;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            case 0:
                return DefaultPreloadManager.Builder.d(this.c);
            case 1:
                return DefaultPreloadManager.Builder.b(this.c);
            // Kind 2 and any higher value share this branch.
            default:
                return DefaultPreloadManager.Builder.e(this.c);
        }
    }
}
