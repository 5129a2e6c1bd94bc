/*
 * Finds the mini player's views by id inside an inflated layout and exposes them as final fields.
 * The constructor is private, so bind is the only way to build one. bind looks up six children in
 * a fixed order and throws at the first one that is missing, naming it. The root itself is cast
 * rather than looked up. The constructor then points the album-screen fields at those same
 * objects, so a change made through either name shows through the other.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import musicplayer.hdvideoplayer.backgroundmusic.R;

/**
 * Binding of the mini player controls (player_controls) that the list screens include: the
 * artwork, the title, the play/pause, next and previous buttons and the progress bar. The screens
 * read the same views under two sets of names, so both are kept.
 */
public final class PlayerControlsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final CircleImageView avatarImage;
    public final AppCompatImageView rightIcon;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView bottomIcon;
    public final ProgressBar progressBar;
    public final TextView titleText;

    // The same views under the names the album screen uses.
    public final ConstraintLayout playerLayout;
    public final CircleImageView cvSongImage;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivNext;
    public final AppCompatImageView ivPrevious;

    private PlayerControlsBinding(@NonNull ConstraintLayout rootLayout, @NonNull CircleImageView avatarImage,
            @NonNull AppCompatImageView rightIcon, @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView bottomIcon, @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.rightIcon = rightIcon;
        this.leftIcon = leftIcon;
        this.bottomIcon = bottomIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        // These lines copy references: playerLayout and rootLayout are one object, and so are
        // ivPlay and rightIcon, ivNext and leftIcon, and ivPrevious and bottomIcon.
        this.playerLayout = rootLayout;
        this.cvSongImage = avatarImage;
        this.ivPlay = rightIcon;
        this.ivNext = leftIcon;
        this.ivPrevious = bottomIcon;
    }

    @NonNull
    public static PlayerControlsBinding bind(@NonNull View view) {
        // id is updated before each lookup so that a null result reports that exact view. For
        // example, a layout without player_controls_next fails with that name after the image and
        // play views were found.
        int id = R.id.player_controls_image;
        CircleImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = R.id.player_controls_play;
            AppCompatImageView rightIcon = ViewBindings.findChildViewById(view, id);
            if (rightIcon != null) {
                id = R.id.player_controls_next;
                AppCompatImageView leftIcon = ViewBindings.findChildViewById(view, id);
                if (leftIcon != null) {
                    id = R.id.player_controls_previous;
                    AppCompatImageView bottomIcon = ViewBindings.findChildViewById(view, id);
                    if (bottomIcon != null) {
                        id = R.id.player_controls_progress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.player_controls_title;
                            TextView titleText = ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                // The cast assumes the view passed in is the layout's
                                // ConstraintLayout root; any other view type fails here with
                                // ClassCastException instead of the missing-view error.
                                return new PlayerControlsBinding((ConstraintLayout) view, avatarImage, rightIcon,
                                        leftIcon, bottomIcon, progressBar, titleText);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and getResourceName turns the numeric
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
