package app.concurrent.futures;

import android.media.MediaPlayer;
import android.os.Handler;

import analytics.Analytics;

import musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingAudio.FloatingLayoutService;

/**
 * One Runnable for many small jobs: taskKind selects the branch, and owner and argument are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException when run. The
 * app makes one: the floating audio service's position ticker. (The other kinds were Guava, Tappx,
 * Glide and Volley lambdas that nothing here makes.)
 */
public final class DispatchRunnable implements Runnable {
    public final int taskKind;

    public Object argument;
    public final Object owner;

    public DispatchRunnable(int kind, Object argument, Object owner) {
        this.taskKind = kind;
        this.argument = argument;
        this.owner = owner;
    }

    /**
     * The floating audio service's ticker: the service is the argument, its player the owner.
     */
    public DispatchRunnable(FloatingLayoutService service, MediaPlayer mediaPlayer) {
        this(17, service, mediaPlayer);
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            default: {
                MediaPlayer mediaPlayer = (MediaPlayer) this.owner;
                FloatingLayoutService service = (FloatingLayoutService) this.argument;
                String audioType = service.getAudioType();
                if (kotlin.text.StringsKt.equals(audioType, "audio", false)) {
                    try {
                        Handler handler = service.getMainHandler();
                        if (handler != null) {
                            // Reposts itself every 1000 ms before reading the player, so ticks
                            // continue even when a read below throws.
                            handler.postDelayed(this, 1000);
                        }
                        if (mediaPlayer != null) {
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            // Milliseconds truncate to whole seconds: 65 400 ms becomes 65.
                            service.setPositionSeconds((int) (currentPosition / 1000));
                            service.updatePlaybackState(mediaPlayer.getCurrentPosition());
                            service.getViewModel().updateProgress(service.getPositionSeconds(), service.getDurationSeconds());
                        }
                        return;
                    } catch (IllegalStateException exception) {
                        Analytics.instance.logInfo(exception.toString());
                        return;
                    } catch (Exception exception) {
                        Analytics.instance.logInfo(exception.toString());
                        return;
                    }
                }
                return;
            }
        }
    }
}
