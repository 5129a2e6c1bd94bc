/*
 * Wraps a call as a Runnable so it can run later. The two Object fields hold a target and an
 * argument whose types depend on kind, and only the casts inside run() check them.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.SeekMap;

public final class k_2 implements Runnable {
    // Selects which deferred call this runnable performs.
    public final int b;
    public final Object c;
    public final Object d;

    public k_2(int kind, Object target, Object argument) {
        this.b = kind;
        this.c = target;
        this.d = argument;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ProgressiveMediaPeriod.a((ProgressiveMediaPeriod) this.c, (SeekMap) this.d);
                return;
            // For any kind but 0, c must be a Consumer and d a MediaSourceEventListener.
            default:
                MediaSourceEventListener.EventDispatcher.a((Consumer) this.c, (MediaSourceEventListener) this.d);
                return;
        }
    }
}
