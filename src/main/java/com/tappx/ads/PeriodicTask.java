/*
 * RepeatingTask that, on each tick, updates the player's progress and notifies progress only while
 * the player is playing.
 */
package com.tappx.ads;

import android.os.Handler;

public class PeriodicTask extends RepeatingTask {

    private final VideoAdController player;

    public PeriodicTask(VideoAdController player, Handler handler) {
        super(handler);
        this.player = player;
    }

    @Override
    public void onTick() {
        // Progress is updated even when paused; only the notification depends on isPlaying.
        player.updateProgress();
        if (player.isPlaying()) {
            player.notifyProgress();
        }
    }
}
