package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * Binding of the mini playlist bar of the main screen: the bar and its three buttons.
 */
public final class PlaylistBarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatImageView bottomIcon;

    private PlaylistBarBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatImageView bottomIcon) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomIcon = bottomIcon;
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
                    return new PlaylistBarBinding((ConstraintLayout) view, leftIcon, rightIcon, bottomIcon);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
