/*
 * Click handler for the track selection screen. The clicked view is ignored; only the fragment,
 * binding and mode given at construction decide what runs.
 */
package app.mainboard.callbacks;

import kotlin.Unit;

import android.view.View;

import app.binding.MediaPlayerBinding;
import app.ui.AppExtensionsKt;

/**
 * Both modes run a PlayListSelectionCallback through runWhenAttached. They build it with different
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
                // The callback is built inside the lambda, so a new one is made on each click, and
                // only if runWhenAttached calls the lambda with the activity.
                AppExtensionsKt.runWhenAttached(f, activity -> {
                    new PlayListSelectionCallback(mediaPlayerBinding, f).invoke(activity);
                    return Unit.INSTANCE;
                });
                return;
            default:
                // Every mode other than 0 lands here. This constructor takes the fragment first,
                // plus the fixed value 3.
                TrackSelectionFragment f2 = this.fragment;
                MediaPlayerBinding mediaPlayerBinding2 = this.playerBinding;
                AppExtensionsKt.runWhenAttached(f2, activity -> {
                    new PlayListSelectionCallback(f2, mediaPlayerBinding2, 3).invoke(activity);
                    return Unit.INSTANCE;
                });
                return;
        }
    }
}
