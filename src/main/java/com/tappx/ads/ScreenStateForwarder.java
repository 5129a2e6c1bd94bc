/*
 * Passes device screen on and off changes from ScreenStateMonitor straight to the owning
 * RatingHandler.
 */
package com.tappx.ads;

public final class ScreenStateForwarder implements ScreenStateMonitor.ScreenStateListener {

    public final RatingHandler owner;

    @Override
    public final void onDeviceScreenStateChanged(boolean on) {
        owner.onScreenStateChanged(on);
    }

    public ScreenStateForwarder(RatingHandler owner) {
        this.owner = owner;
    }
}
