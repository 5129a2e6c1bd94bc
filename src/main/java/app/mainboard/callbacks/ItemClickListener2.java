package app.mainboard.callbacks;

import android.view.View;

import app.binding.MediaPlayerBinding;
import app.ui.AppExtensionsKt;

/**
 * Both modes post a PlayListSelectionCallback through runOnUi. They build it with different
 * constructors, so swapping the modes changes which selection action runs.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final TrackSelectionFragment fragment;
    public final MediaPlayerBinding playerBinding;

    public ItemClickListener2(TrackSelectionFragment trackSelectionFragment, MediaPlayerBinding mediaPlayerBinding, int mode) {
        this.mode = mode;
        this.fragment = trackSelectionFragment;
        this.playerBinding = mediaPlayerBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaPlayerBinding mediaPlayerBinding = this.playerBinding;
                TrackSelectionFragment f = this.fragment;
                AppExtensionsKt.runOnUi(f, new PlayListSelectionCallback(mediaPlayerBinding, f));
                return;
            default:
                TrackSelectionFragment f2 = this.fragment;
                MediaPlayerBinding mediaPlayerBinding2 = this.playerBinding;
                // The 3 is passed to PlayListSelectionCallback unchanged.
                AppExtensionsKt.runOnUi(f2, new PlayListSelectionCallback(f2, mediaPlayerBinding2, 3));
                return;
        }
    }
}
