/*
 * Click handler for a VideoPlayerFragment with two behaviours chosen by constructor argument
 * order. Passing (player, view) sets kind 0, which toggles the static repeat flag, the player's
 * repeat mode and the button icon. Passing (view, player) sets kind 1, which checks the view's
 * orientation. In landscape, kind 1 runs PlayerActionFunction 3 on the activity and posts
 * DelayedPlayerTask kind 0 one second later. In portrait, it starts VideoIntentStarter at once
 * with the current position and video list.
 */
package app.player;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.R;

import app.binding.MediaPlayerBinding;
import app.model2.SongRecord;
import app.ui.AppExtensionsKt;

public final class PlayerClickAction implements Function0<Unit> {

    public final int kind;
    public final View view;
    public final VideoPlayerFragment player;

    /**
     * Putting the view first selects kind 1, the orientation branch.
     */
    public PlayerClickAction(final View view, VideoPlayerFragment player) {
        this.kind = 1;
        this.view = view;
        this.player = player;
    }

    @Override
    public final Unit invoke() {
        final Unit result;
        switch (this.kind) {
            case 0:
                // repeatAll is static, so one value is shared by every fragment instance.
                if (VideoPlayerFragment.repeatAll) {
                    VideoPlayerFragment.repeatAll = false;
                    final Player exoPlayer = player.player;
                    if (exoPlayer != null) {
                        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                    }
                    ((ImageButton) view.findViewById(R.id.repeatButton)).setImageResource(R.drawable.exo_controls_repeat_off);
                } else {
                    // Turning the flag on selects REPEAT_MODE_ONE, which repeats the current item.
                    VideoPlayerFragment.repeatAll = true;
                    final Player exoPlayer2 = player.player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.setRepeatMode(Player.REPEAT_MODE_ONE);
                    }
                    final ImageButton rb = (ImageButton) view.findViewById(R.id.repeatButton);
                    // findViewById can return null, and then the icon update is skipped.
                    if (rb != null) {
                        rb.setImageResource(R.drawable.exo_controls_repeat_all);
                    }
                }
                result = Unit.INSTANCE;
                break;
            default:
                // A missing configuration gives a null orientation, which takes the portrait
                // branch.
                final Configuration cfg2 = view.getResources().getConfiguration();
                final Integer orientation = (cfg2 != null) ? cfg2.orientation : null;
                if ((orientation != null) && (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                    AppExtensionsKt.runWhenAttached(player, activity -> {
                        new PlayerActionFunction(3).invoke(activity);
                        return Unit.INSTANCE;
                    });
                    final Looper mainLooper = Looper.getMainLooper();
                    // After 1000 ms, DelayedPlayerTask kind 0 reads the position itself and starts
                    // VideoIntentStarter, the same step the portrait branch takes at once.
                    new Handler(mainLooper).postDelayed(new DelayedPlayerTask(player, 0), 1000L);
                    result = Unit.INSTANCE;
                } else {
                    // Position stays 0 unless both the binding and its player exist.
                    int currentPosition = 0;
                    final MediaPlayerBinding binding3 = player.binding;
                    if (binding3 != null) {
                        Player exoPlayer3 = ((PlayerView) binding3.playerView).getPlayer();
                        if (exoPlayer3 != null) {
                            currentPosition = (int) exoPlayer3.getCurrentPosition();
                        }
                    }
                    final ArrayList<SongRecord> videoList = player.videoList;
                    AppExtensionsKt.runWhenAttached(player, new VideoIntentStarter(player, currentPosition, videoList, 0));
                    result = Unit.INSTANCE;
                }
                break;
        }
        return result;
    }

    /**
     * Putting the player first selects kind 0, the repeat toggle.
     */
    public PlayerClickAction(VideoPlayerFragment player, final View view) {
        this.kind = 0;
        this.player = player;
        this.view = view;
    }
}
