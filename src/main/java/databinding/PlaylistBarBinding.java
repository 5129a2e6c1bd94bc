/*
 * Finds the playlist bar's views inside an inflated layout through bind, which is the only way in
 * because the constructor is private. The three icons are looked up in order, and the first
 * missing one throws with its resource name. The progress bar may come back null, so callers must
 * check it before use.
 */
package databinding;

import android.view.View;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * Binding of the mini playlist bar of the main screen: the bar, its three buttons and the progress.
 */
public final class PlaylistBarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatImageView bottomIcon;
    // The playing track's progress; the bar works without it.
    @Nullable
    public final ProgressBar progressBar;

    private PlaylistBarBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatImageView bottomIcon, @Nullable ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomIcon = bottomIcon;
        this.progressBar = progressBar;
    }

    @NonNull
    public static PlaylistBarBinding bind(@NonNull View view) {
        int id = R.id.playlist_bar_left_icon;
        AppCompatImageView leftIcon = ViewBindings.findChildViewById(view, id);
        if (leftIcon != null) {
            id = R.id.playlist_bar_right_icon;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon != null) {
                id = R.id.playlist_bar_bottom_icon;
                AppCompatImageView bottomIcon = ViewBindings.findChildViewById(view, id);
                if (bottomIcon != null) {
                    // Unlike the icon lookups, this one does not assign id, so a missing progress
                    // bar never reaches the throw and is stored as null.
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.playlist_bar_progress);
                    // The cast assumes the view passed to bind is the bar's ConstraintLayout root.
                    return new PlaylistBarBinding((ConstraintLayout) view, leftIcon, rightIcon, bottomIcon, progressBar);
                }
            }
        }
        // This is reached only when an icon is missing, and id then holds that icon's id.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
