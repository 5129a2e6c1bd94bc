/*
 * Control actions for a VideoPlayerFragment, one per kind. The kinds cover back, share,
 * play/pause, stretch toggle, control lock, next, back with the URL cleared, orientation change
 * and previous. Analytics events are logged only when KoinStart reports that this is not the first
 * session, and each is followed by AppComponent.logError. Play state is mirrored into the
 * fragment's stateLiveData. The orientation branch relies on DelayedPlayerTask kind 1, posted to
 * the main looper.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;

import app.analytics.Analytics;
import app.binding.MediaPlayerBinding;
import app.core.AppComponent;
import app.dispatch.ActionHandler;
import app.model2.SongRecord;
import app.ui.AppExtensionsKt;

public final class PlayerControlAction implements Function0<Unit> {

    public final int kind;

    public PlayerControlAction(final VideoPlayerFragment fragment0, final int type) {
        this.kind = type;
        fragment = fragment0;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                fragment.handleBackPress();
                return Unit.INSTANCE;

            // Shares the first entry of videoList as a File through ActionHandler kind 5; nothing
            // happens when the list is empty or that entry has no url.
            case 1:
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.tracker.logEvent("fo_videos_share_click");
                    AppComponent.logError();
                }
                if (!fragment.videoList.isEmpty()) {
                    final String videoUrl = ((SongRecord) fragment.videoList.get(0)).url;
                    if (videoUrl != null) {
                        final File file = new File(videoUrl);
                        AppExtensionsKt.runWhenAttached(fragment, activity -> {
                            new ActionHandler(file, 5).invoke(activity);
                            return Unit.INSTANCE;
                        });
                    }
                }
                return Unit.INSTANCE;

            // A playing player pauses and publishes false, while a null or idle player resumes and
            // publishes true. isReady becomes true on pause and false on resume, and
            // LiveData.setValue requires the main thread.
            case 2: {
                Player player = fragment.player;
                MutableLiveData ld = fragment.stateLiveData;
                if ((player != null) && player.isPlaying()) {
                    fragment.isReady = true;
                    fragment.pausePlayer();
                    ld.setValue(Boolean.FALSE);
                } else {
                    fragment.isReady = false;
                    fragment.resumePlayer();
                    ld.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }

            // isPrepared flips on each call: false to true enables scaling and logs the fullscreen
            // event, and true to false disables scaling and logs the stretch event.
            case 3:
                if (fragment.isPrepared) {
                    fragment.isPrepared = false;
                    fragment.setVideoScaling(false);
                    if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                        Analytics.tracker.logEvent("fo_video_strtchScr_clck");
                        AppComponent.logError();
                    }
                } else {
                    if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                        Analytics.tracker.logEvent("fo_videos_fullScr_click");
                        AppComponent.logError();
                    }
                    fragment.isPrepared = true;
                    fragment.setVideoScaling(true);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;

            // When isControllerShown is false, this sets it true, hides and disables the
            // PlayerView controller, swaps the button icon and logs the lock event; otherwise
            // showControls runs. The binding is re-read and null-checked before each step.
            case 4:
                MediaPlayerBinding binding_1;
                if (!fragment.isControllerShown) {
                    fragment.isControllerShown = true;
                    binding_1 = fragment.binding;
                    if (binding_1 != null) {
                        ((PlayerView) binding_1.playerView).hideController();
                    }
                    binding_1 = fragment.binding;
                    if (binding_1 != null) {
                        ((PlayerView) binding_1.playerView).setUseController(false);
                    }
                    binding_1 = fragment.binding;
                    if (binding_1 != null) {
                        ((ImageButton) binding_1.imageButton).setImageResource(2131231661);
                    }
                    if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                        Analytics.tracker.logEvent("fo_videos_lock_click");
                        AppComponent.logError();
                    }
                } else {
                    fragment.showControls();
                }
                return Unit.INSTANCE;

            // Same as kind 2, but a pause event is also logged, only when pausing.
            case 5: {
                Player player = fragment.player;
                MutableLiveData ldB = fragment.stateLiveData;
                if ((player != null) && player.isPlaying()) {
                    fragment.isReady = true;
                    fragment.pausePlayer();
                    ldB.setValue(Boolean.FALSE);
                    if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                        Analytics.tracker.logEvent("fo_videos_pause_click");
                        AppComponent.logError();
                    }
                } else {
                    fragment.isReady = false;
                    fragment.resumePlayer();
                    ldB.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }

            case 6:
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.tracker.logEvent("fo_videos_forward_click");
                    AppComponent.logError();
                }
                // true moves to the next video; the default branch passes false to go to the
                // previous one.
                fragment.playAdjacentVideo(true);
                return Unit.INSTANCE;

            // currentUrl is cleared before handleBackPress, unlike kind 0.
            case 7:
                fragment.currentUrl = null;
                fragment.handleBackPress();
                return Unit.INSTANCE;

            // ActivityCallback kind 1 is passed first; 300 ms later, DelayedPlayerTask kind 1
            // calls applyFullscreen(true).
            case 8:
                AppExtensionsKt.runWhenAttached(fragment, new ActivityCallback(fragment, 1));
                Looper mainLooper = Looper.getMainLooper();
                new Handler(mainLooper).postDelayed(new DelayedPlayerTask(fragment, 1), 300L);
                return Unit.INSTANCE;

            // Kind 9 and any other unlisted value play the previous video.
            default:
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.tracker.logEvent("fo_video_backward_click");
                    AppComponent.logError();
                }
                fragment.playAdjacentVideo(false);
                return Unit.INSTANCE;
        }
    }

    /**
     * Set in the constructor and read by every branch.
     */
    public final VideoPlayerFragment fragment;
}
