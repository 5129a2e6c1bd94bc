/*
 * Pairs a main-looper Handler with one mutable pending-task slot.
 */
package com.tappx.ads;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public PendingTask pendingTask;
}
