/*
 * Forwards a playback result to the AdDisplay, calling onSuccess or onFailure, unless the display
 * reports that it has already finished.
 */
package com.tappx.ads;

public final class PlaybackStateListener implements ResultNotifier.Listener {
    public final AdDisplay owner;

    public PlaybackStateListener(AdDisplay owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(boolean success) {
        // Ignoramos el resultado si ya ha terminado.
        if (AdDisplay.isFinished(owner)) return;

        if (success) {
            AdDisplay.onSuccess(owner);
        } else {
            AdDisplay.onFailure(owner);
        }
    }
}
