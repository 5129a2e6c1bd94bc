package equalizer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.Ec;

import app.dispatch.ActionHandler;
import app.ui.AppExtensionsKt;
import app.player.AudioPlayerFragment2;
import app.player.VideoPlayerFragment;
import player.PlayerFragment;

/**
 * kind selects both the owner's type and how a back press is handled. The owner must match the
 * cast for its kind, or onKey throws ClassCastException.
 */
public final class BackKeyListener implements View.OnKeyListener{

    public final Object owner;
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
                // 4 is KeyEvent.KEYCODE_BACK. Only the key-up is handled, so close runs once per
                // press and the key-down passes through.
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("CHECK_AP_BACK_PRESS", "Equalizer KeyEvent KEYCODE_BACK");
                    handled = true;
                    equalizer.close();
                }
                return handled;
            case 1:
                // Kind 1 hands the whole decision to Ec.a.
                return Ec.a((Ec) this.owner, v, keyCode, event);
            case 2:
                AudioPlayerFragment2 audioPlayer = (AudioPlayerFragment2) this.owner;
                // Returning false lets every other key and action reach the view's default
                // handling.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else if (keyCode != 4) {
                    return false;
                } else {
                    Log.e("CHECK_AP_BACK_PRESS", "Back Pressed KeyEvent ACTION_UP");
                    Log.e("TAG", "checkBackPressed onResume-3");
                    audioPlayer.handleBackPress();
                    // Returning true consumes the back key so no other handler closes the screen
                    // as well.
                    return true;
                }
            case 3:
                VideoPlayerFragment videoPlayer = (VideoPlayerFragment) this.owner;
                // This checks the same things as kind 2 in the other order; the result is
                // identical.
                if (keyCode != 4) {
                    return false;
                } else if (event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                } else {
                    Log.e(videoPlayer.getTag(), "onKey Back listener is working-1");
                    videoPlayer.handleBackPress();
                    return true;
                }
            // Any kind above 3 is treated as a PlayerFragment owner.
            default:
                PlayerFragment playerFragment = (PlayerFragment) this.owner;
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                    Log.e("TAG", "checkBackPressed theme-1");
                    // ActionHandler code 6 decides what runs after the back press.
                    AppExtensionsKt.handleBack(playerFragment, new ActionHandler(playerFragment, 6));
                    return true;
                }
                return false;

        }
    }
}
