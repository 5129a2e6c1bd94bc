/*
 * Holds the views of one of three layouts in shared View fields, with the constructor that runs
 * fixing the layout and recording it in variant. bind builds variant 2 from an already inflated
 * view: it casts it to ConstraintLayout, looks up seven children by id in order and throws
 * NullPointerException naming the first id it cannot find. Each constructor ends by calling
 * nameViews, which copies the shared fields into a second, non-final set of public fields. The
 * accessors at the end read the shared fields, so reassigning one of the copies does not change
 * what they return.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ThumbnailItemBinding implements ViewBinding {
    // Tells which of the three layouts this binding holds; all are rooted at rootView.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Button in variant 0, TextView in variant 1, AppCompatImageView in variant 2; getLeftIcon and
     * leftIcon both expose it.
     */
    public final View imageContainer1;

    public final View imageContainer2;

    /**
     * CircleImageView in variant 2 and a ConstraintLayout in variants 0 and 1.
     */
    public final View circularImageView;

    public final View imageContainer3;

    /**
     * A ProgressBar only in variant 2; variant 1 puts a TextView here and variant 0 an ImageView,
     * so getProgressBar gives a progress bar only for bound layouts.
     */
    public final View songBottomProgressbarView;

    public final View textView72;

    public final View textView73;

    // The mini player controls under the names the screens use (bind's variant 2: the artwork, the
    // three buttons, the progress bar and the two texts).
    public ConstraintLayout rootLayout;
    public View avatarImage;
    public View leftIcon;
    public View rightIcon;
    public View bottomIcon;
    public View progressBar;
    public View titleText;
    public View subtitleText;

    /**
     * Copies the current values of the shared fields, so each constructor calls it last; called
     * before those assignments it would copy nulls.
     */
    private void nameViews() {
        rootLayout = rootView;
        avatarImage = circularImageView;
        leftIcon = imageContainer1;
        rightIcon = imageContainer2;
        bottomIcon = imageContainer3;
        progressBar = songBottomProgressbarView;
        titleText = textView72;
        subtitleText = textView73;
    }

    public ThumbnailItemBinding(ConstraintLayout rootView, CircleImageView circularImageView,
            AppCompatImageView imageContainer1, AppCompatImageView imageContainer2,
            AppCompatImageView imageContainer3, ProgressBar songBottomProgressbarView,
            TextView textView72, TextView textView73) {
        variant = 2;
        this.rootView = rootView;
        this.circularImageView = circularImageView;
        this.imageContainer1 = imageContainer1;
        this.imageContainer2 = imageContainer2;
        this.imageContainer3 = imageContainer3;
        this.songBottomProgressbarView = songBottomProgressbarView;
        this.textView72 = textView72;
        this.textView73 = textView73;
        nameViews();
    }

    /**
     * Takes an already inflated view, such as the one NativeAdBinding.inflate passes for its song
     * layout; the root cast comes first, so a root that is not a ConstraintLayout fails with
     * ClassCastException before any lookup.
     */
    public static ThumbnailItemBinding bind(View rootView) {
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        int id;
        // Each lookup sets id and breaks out on null, so after the block id names the first
        // missing child; for example, if only textView73 is absent, six lookups succeed and the
        // throw reports that view's id.
        missingId: {
            id = 2131362369;
            CircleImageView circularImageView = ViewBindings.findChildViewById(rootView, id);
            if (circularImageView == null) {
                break missingId;
            }

            id = 2131362790;
            AppCompatImageView imageContainer1 = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer1 == null) {
                break missingId;
            }

            id = 2131362820;
            AppCompatImageView imageContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer2 == null) {
                break missingId;
            }

            id = 2131362830;
            AppCompatImageView imageContainer3 = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer3 == null) {
                break missingId;
            }

            id = 2131363466;
            ProgressBar songBottomProgressbarView = ViewBindings.findChildViewById(rootView, id);
            if (songBottomProgressbarView == null) {
                break missingId;
            }

            id = 2131363930;
            TextView textView72 = ViewBindings.findChildViewById(rootView, id);
            if (textView72 == null) {
                break missingId;
            }

            id = 2131364031;
            TextView textView73 = ViewBindings.findChildViewById(rootView, id);
            if (textView73 == null) {
                break missingId;
            }

            // Passes the cast root, the same object as rootView, so getRoot returns the view that
            // was bound.
            return new ThumbnailItemBinding(rootLayout, circularImageView, imageContainer1, imageContainer2, imageContainer3, songBottomProgressbarView, textView72, textView73);
        }
        // getResourceName expands the numeric id into its package:type/entry name and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootView, so the variant never changes the root.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Builds variant 1 with TextViews in the first five slots, an image in textView73 and a layout
     * in circularImageView.
     */
    public ThumbnailItemBinding(ConstraintLayout rootView, TextView imageContainer1, TextView imageContainer2,
            TextView imageContainer3, TextView songBottomProgressbarView, TextView textView72,
            AppCompatImageView textView73, ConstraintLayout circularImageView) {
        variant = 1;
        this.rootView = rootView;
        this.imageContainer1 = imageContainer1;
        this.imageContainer2 = imageContainer2;
        this.imageContainer3 = imageContainer3;
        this.songBottomProgressbarView = songBottomProgressbarView;
        this.textView72 = textView72;
        this.textView73 = textView73;
        this.circularImageView = circularImageView;
        nameViews();
    }

    /**
     * Builds variant 0 with a mix of button, card, list and image views; its fourth parameter
     * fills circularImageView.
     */
    public ThumbnailItemBinding(ConstraintLayout rootView, Button imageContainer1, CardView imageContainer2,
            ConstraintLayout circularImageView, RecyclerView imageContainer3, ImageView songBottomProgressbarView,
            View textView72, View textView73) {
        variant = 0;
        this.rootView = rootView;
        this.imageContainer1 = imageContainer1;
        this.imageContainer2 = imageContainer2;
        this.circularImageView = circularImageView;
        this.imageContainer3 = imageContainer3;
        this.songBottomProgressbarView = songBottomProgressbarView;
        this.textView72 = textView72;
        this.textView73 = textView73;
        nameViews();
    }

    // The add-widget screen (variant 1) names its views: the five widget buttons, the themed
    // root and the back button.
    public View getLeftIcon() { return imageContainer1; }
    public View getRightIcon() { return imageContainer2; }
    public View getBottomIcon() { return imageContainer3; }
    public View getProgressBar() { return songBottomProgressbarView; }
    public View getTitleText() { return textView72; }
    public View getSubtitleText() { return textView73; }
    public View getAvatarImage() { return circularImageView; }
}
