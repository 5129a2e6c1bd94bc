/*
 * Builds ArtworkFragment loaders that share one loader source, callbacks object, clock and
 * Handler.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

public class LoaderFactory {
    private final AdStatus loaderSource;
    private final Handler handler;
    private final RandomRange callbacks;
    private final EventTracker2 clock;

    public LoaderFactory(AdStatus loaderSource, Handler handler, RandomRange callbacks, EventTracker2 clock) {
        this.loaderSource = loaderSource;
        this.handler = handler;
        this.callbacks = callbacks;
        this.clock = clock;
    }


    /**
     * A new loader on every call; only the LoadRequest differs between them.
     */
    public ArtworkFragment createLoader(LoadRequest initContainer) {
        return new ArtworkFragment(initContainer, loaderSource, callbacks, clock, handler);
    }
    public LoaderFactory(AdStatus loaderSource, RandomRange callbacks, EventTracker2 clock) {
        // Convenience constructor that posts through a Handler on the main looper.
        this(loaderSource, new Handler(Looper.getMainLooper()), callbacks, clock);
    }
}
