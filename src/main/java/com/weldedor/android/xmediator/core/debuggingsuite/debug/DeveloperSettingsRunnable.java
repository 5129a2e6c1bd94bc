/*
 * Runnable whose only action, when run, is calling DeveloperSettingsHelper.logAdInspectorClosed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

public final class DeveloperSettingsRunnable implements Runnable {

    @Override
    public final void run() {
        DeveloperSettingsHelper.logAdInspectorClosed();
    }
}
