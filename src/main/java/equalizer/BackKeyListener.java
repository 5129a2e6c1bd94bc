/*
 * Routes back-key presses from a view to the screen that owns the listener. An equalizer closes
 * itself, the audio and video player fragments run handleBackPress, and any other kind runs an
 * ActionHandler on the player fragment's activity. Only the key-up half of a back press is
 * consumed, so every key-down event returns false and passes on to other handlers.
 */
package equalizer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.dispatch.ActionHandler;
import kotlin.Unit;
import app.ui.AppExtensionsKt;
import app.player.AudioPlayerFragment2;
import app.player.VideoPlayerFragment;
import player.PlayerFragment;

/**
 * kind selects both the owner's type and how a back press is handled. The owner must match the
 * cast for its kind, or onKey throws ClassCastException. (Kind 1, an ad SDK's internal key handler
 * that nothing creates, is dropped.)
 */
public final class BackKeyListener implements View.OnKeyListener{

    public final Object owner;
    /**
     * Set at construction and never changed. 0, 2 and 3 have their own branches; every other value
     * takes the default branch.
     */
    public final int kind;

    public BackKeyListener(Object owner,int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0:
                Equalizer2 equalizer = (Equalizer2) this.owner;
                // Key code 4 is KeyEvent.KEYCODE_BACK. close runs only on ACTION_UP, so one press
                // closes the equalizer once rather than on both the down and the up event.
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("CHECK_AP_BACK_PRESS", "Equalizer KeyEvent KEYCODE_BACK");
                    handled = true;
                    equalizer.close();
                }
                return handled;
            case 2:
                AudioPlayerFragment2 audioPlayer = (AudioPlayerFragment2) this.owner;
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else if (keyCode != 4) {
                    return false;
                } else {
                    Log.e("CHECK_AP_BACK_PRESS", "Back Pressed KeyEvent ACTION_UP");
                    Log.e("TAG", "checkBackPressed onResume-3");
                    audioPlayer.handleBackPress();
                    return true;
                }
            case 3:
                VideoPlayerFragment videoPlayer = (VideoPlayerFragment) this.owner;
                if (keyCode != 4) {
                    return false;
                } else if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    Log.e(videoPlayer.getTag(), "onKey Back listener is working-1");
                    videoPlayer.handleBackPress();
                    return true;
                }
            default:
                PlayerFragment playerFragment = (PlayerFragment) this.owner;
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("TAG", "checkBackPressed theme-1");
                    // The ActionHandler with code 6 is built and invoked only inside the callback
                    // that runWhenAttached receives, but the event is reported as handled either
                    // way.
                    AppExtensionsKt.runWhenAttached(playerFragment, activity -> {
                        new ActionHandler(playerFragment, 6).invoke(activity);
                        return Unit.INSTANCE;
                    });
                    return true;
                }
                return false;

        }
    }
}
