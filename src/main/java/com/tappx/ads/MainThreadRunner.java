/*
 * Runs the given Runnable at once on the calling thread; the context is not used.
 */
package com.tappx.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class MainThreadRunner {
    private boolean paused = false;
    private boolean running = false;
    private final Set listeners = new HashSet();
    public void execute(Context context, Runnable r) {
        r.run();
    }
}
