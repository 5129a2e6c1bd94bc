/*
 * Listens for configuration-change broadcasts. When the orientation reported by OrientationMonitor
 * differs from the last one seen, it refreshes the monitor and notifies it of the new value.
 */
package com.tappx.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConfigurationChangeReceiver extends BroadcastReceiver {

    public final OrientationMonitor owner;

    /**
     * Starts at -1, so the first change broadcast counts as new unless getOrientation returns -1.
     */
    public int lastOrientation = -1;
    /**
     * Context; broadcasts are ignored while it is null
     */
    public Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Context currentContext = this.context;
        if (currentContext != null) {
            String action = intent.getAction();
            if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
                OrientationMonitor owner = this.owner;
                int newOrientation = OrientationMonitor.getOrientation(owner);

                // The refresh runs before lastOrientation is updated and before notifyOrientation
                // is called.
                if (newOrientation != lastOrientation) {
                    OrientationMonitor.refresh(owner);
                    lastOrientation = newOrientation;
                    owner.notifyOrientation(newOrientation);
                }
            }
        }
    }

    public ConfigurationChangeReceiver(OrientationMonitor owner) {
        super();
        this.owner = owner;
    }
}
