package app.dispatch;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.binding.MediaPlayerBinding;
import app.mainboard.callbacks.TrackSelectionFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import app.ui.AppExtensionsKt;

/**
 * Three untyped slots whose types depend on the opcode; every cast in run must match what the
 * constructor stored, or run throws ClassCastException. The app makes opcode 9 (the track
 * selection screen's close); the other opcodes were ad SDK, OkHttp, OneSignal and ExoPlayer
 * lambdas that nothing here makes.
 */
public final class MultiTargetRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.opcode) {
            default: {
                MediaPlayerBinding binding = (MediaPlayerBinding) second;
                TrackSelectionFragment fragment = (TrackSelectionFragment) first;
                MainActivity activity = (MainActivity) third;
                // setVisibility(8) is View.GONE; the container is hidden only when the binding has
                // one, and the fragments are closed either way.
                ConstraintLayout constraintLayout = (ConstraintLayout) binding.adViews;
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(8);
                }
                AppExtensionsKt.closeOtherFragmentsAnimation(fragment, activity);
                return;
            }
        }
    }

    /**
     * obj fills second and obj2 fills first, so callers pass arguments in second, first, third
     * order.
     */
    public MultiTargetRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.opcode = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }
}
