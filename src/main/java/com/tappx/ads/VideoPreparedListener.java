/*
 * Once the player is ready, it is stored on the AdDisplay, the video size is reported, and the
 * duration is recorded to start progress tracking. Settings and overlay state are then applied,
 * playback starts, and seek and other player listeners are attached last.
 */
package com.tappx.ads;

import android.media.MediaPlayer;

// Handles the prepared event of the video player.
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdDisplay videoView;
    public final VideoSizeListener sizeListener;

    public VideoPreparedListener(AdDisplay mVideoView, VideoSizeListener videoSizeListener) {
        videoView = mVideoView;
        sizeListener = videoSizeListener;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AdDisplay.setMediaPlayer(videoView, mediaPlayer);
        sizeListener.update(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        AdDisplay.setDuration(videoView, AdDisplay.getVideoView(videoView).getDuration());

        // The duration is divided by 1000 for the tracker; for example, 30500 becomes 30.5
        // seconds.
        final float durationInSeconds = AdDisplay.getDuration(videoView) / 1000.0f;
        AdDisplay.getProgressTracker(videoView).setDuration(durationInSeconds);

        AdDisplay.getProgressTracker(videoView).start();

        AdDisplay.onPlayerReady(videoView);
        AdDisplay.applyPlayerSettings(videoView, mediaPlayer);
        // When playback has not started yet or is a restart, the size listener is also sent the
        // saved position and the state value.
        if (!AdDisplay.isStarted(videoView) || AdDisplay.isRestarted(videoView)) {
            sizeListener.update(AdDisplay.getPosition(videoView), AdDisplay.getState(videoView).getValue());
        }
        AdDisplay.getOverlay(videoView).update(videoView.getOverlayState());
        AdDisplay.startPlayback(videoView);

        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener());
        AdDisplay.registerPlayerListeners(videoView, mediaPlayer);
    }
}
