/*
 * Runnable posted to the main looper to act later on a VideoPlayerFragment, with kind choosing the
 * action. Kind 0 restarts the video through VideoIntentStarter at the current position, 1 and 2
 * apply fullscreen, and any other value hides the info view and sets fullscreen mode from
 * isPausedByUser. PlayerClickAction posts kind 0 after 1000 ms, and PlayerControlAction posts kind
 * 1 after 300 ms.
 */
package app.player;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import app.binding.MediaPlayerBinding;
import app.core.AppComponent;
import app.model2.SongRecord;
import app.ui.AppExtensionsKt;

public final class DelayedPlayerTask implements Runnable {

    public final int kind;
    public final VideoPlayerFragment player;

    /**
     * Kind is fixed at 3 here, which selects the default branch of run.
     */
    public DelayedPlayerTask(final PlayerListener listener, final VideoPlayerFragment hostFragment) {
        this.kind = 3;
        player = hostFragment;
    }

    @Override
    public final void run() {
        boolean fullscreenB;
        switch (this.kind) {
            case 0:
                // Position falls back to 0 when the binding or its player is missing;
                // getCurrentPosition gives milliseconds as a long, narrowed to int.
                int currentPosition = 0;
                final MediaPlayerBinding binding1 = player.binding;
                if (binding1 != null) {
                    Player exoPlayer = ((PlayerView) binding1.playerView).getPlayer();
                    if (exoPlayer != null) {
                        currentPosition = (int) exoPlayer.getCurrentPosition();
                    }
                }
                final ArrayList<SongRecord> videoList = player.videoList;
                AppExtensionsKt.runWhenAttached(player, new VideoIntentStarter(player, currentPosition, videoList, 0));
                break;
            case 1:
                player.applyFullscreen(true);
                break;
            case 2:
                player.applyFullscreen(true);
                break;
            // Covers kind 3 and every value other than 0, 1 and 2.
            default:
                AppComponent.debug(new Object[0]);
                final MediaPlayerBinding binding_3 = player.binding;
                if (binding_3 != null) {
                    AppExtensionsKt.hideView(binding_3.infoView);
                }
                // isPausedByUser is passed straight through as the fullscreen flag.
                fullscreenB = player.isPausedByUser;
                player.setFullscreenMode(fullscreenB);
                break;
        }
    }

    /**
     * Kind comes from the caller; values outside 0 to 2 run the default branch.
     */
    public DelayedPlayerTask(final VideoPlayerFragment fragment0, final int type) {
        this.kind = type;
        player = fragment0;
    }
}
