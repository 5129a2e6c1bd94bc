/*
 * Connects the player control bar to an AdDisplay, reading and changing its playback state through
 * static accessors. Advancing and running callbacks are guarded by state checks and report through
 * their return value whether anything happened.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

public final class VideoPlayerControls implements PlayerControlBar.Listener {
    public final AdDisplay owner;

    public VideoPlayerControls(AdDisplay owner) {
        this.owner = owner;
    }

    @Override
    public final void onPause() {
        AdDisplay.pausePlayback(owner);
        AdDisplay.onPaused(owner);
    }

    @Override
    public final boolean onAdvance() {
        // Advances only when the display allows it at its current position; the return value tells
        // the bar whether it did.
        boolean executed = isPlayable();
        if (executed) {
            AdDisplay.advance(owner);
        }
        return executed;
    }

    @Override
    public final boolean isEndcardShowing() {
        return AdDisplay.isShowing(owner, VastElement.Type.ENDCARD);
    }

    @Override
    public final boolean isStoreLinkShowing() {
        return AdDisplay.isShowing(owner, VastElement.Type.STORE_LINK);
    }

    @Override
    public final void updateVolume() {
        // The toggle is flipped first and its new state read back, e.g. enabled before gives
        // disabled after and volume 0.
        AdDisplay.getSoundToggle(owner).toggle();

        boolean enabled = AdDisplay.getSoundToggle(owner).isEnabled();
        float volume = enabled ? 1 : 0;

        // Gestiona el audio directamente sobre el mediaPlayer
        MediaPlayer mp = AdDisplay.getMediaPlayer(owner);
        // When the player is missing or released, the toggle still flips but the display's volume
        // level and sound flag keep their old values; exceptions from setVolume are ignored.
        if (!AdDisplay.isReleased(owner) & mp != null) {
            try {
                mp.setVolume(volume, volume);
                AdDisplay.setVolumeLevel(owner, enabled ? 1 : 0);
                AdDisplay.setSoundEnabled(owner, enabled);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final boolean isVideoPlaying() {
        return AdDisplay.isVideoPlaying(owner);
    }

    @Override
    public final boolean isPlayable() {
        return AdDisplay.canAdvance(owner, owner.getPosition(), false);
    }

    @Override
    public final boolean runWhenReady(Runnable callback) {
        // Si el vídeo no ha empezado NO se ejecuta runnable
        boolean chunkPlaying = AdDisplay.getVideoView(owner).isPlaying();
        // All three checks must pass for the callback to be handed to the runner; otherwise it is
        // dropped and false is returned.
        if (chunkPlaying && !AdDisplay.isEndCardPlaying(owner) && AdDisplay.getRunner(owner).isReady()) {
            return AdDisplay.getRunner(owner).runWhenReady(callback);
        }
        return false;
    }
}
