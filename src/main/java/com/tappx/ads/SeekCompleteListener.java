package com.tappx.ads;

import android.media.MediaPlayer;

/**
 * Resumes playback once a seek has completed.
 */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    @Override public final void onSeekComplete(MediaPlayer mediaPlayer) {
        // Playback starts after every completed seek, including a seek made while playback was
        // paused.
        mediaPlayer.start();
    }
}
