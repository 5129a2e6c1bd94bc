/*
 * Handles the back press on the track selection screen. An open search bar is closed first;
 * otherwise the screen is closed through closeOtherFragmentsAnimation. The loading state and the
 * search layout's visibility are read at each press, so the same instance acts differently as the
 * screen changes.
 */
package app.mainboard.callbacks;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import app.binding.MediaPlayerBinding;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import app.ui.AppExtensionsKt;

public final class BackPressedCallback extends OnBackPressedCallback {
    public final TrackSelectionFragment fragment;
    public final MediaPlayerBinding playerBinding;
    public final MainActivity activity;

    public BackPressedCallback(TrackSelectionFragment trackSelectionFragment, MediaPlayerBinding mediaPlayerBinding, MainActivity mainActivity) {
        // Passing true enables the callback as soon as it is added to a dispatcher.
        super(true);
        this.fragment = trackSelectionFragment;
        this.playerBinding = mediaPlayerBinding;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        TrackSelectionFragment trackSelectionFragment = this.fragment;
        // While loading, this enabled callback receives the press and then drops it, so back does
        // nothing.
        if (trackSelectionFragment.isLoading()) {
            return;
        }
        MediaPlayerBinding mediaPlayerBinding = this.playerBinding;
        // An open search bar is closed first
        if (mediaPlayerBinding.contentLayout.getVisibility() == 0) {
            ((SearchView) mediaPlayerBinding.playerView).setQuery("", true);
            mediaPlayerBinding.contentLayout.setVisibility(8);
            ((AppCompatImageView) mediaPlayerBinding.rightIcon).setVisibility(0);
            return;
        }
        TrackSelectionFragment self = trackSelectionFragment.getSelf();
        // With no fragment to close, the press is consumed with no effect.
        if (self != null) {
            AppExtensionsKt.closeOtherFragmentsAnimation(self, this.activity);
        }
    }
}
