package app.legacy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for three layouts; variant tells which one. The main screen's avatar bar is variant 5,
 * the favourites list variant 3 and the video list variant 4. A field that a variant does not have
 * stays null; the list fields are typed Object, so callers cast them to the variant's view class.
 */
public final class AvatarBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup rootLayout;

    // Variant 5: the avatar bar of the main screen
    public final View iconImage;
    public final View lottie;
    public final View shuffleButton;
    public final View playlistButton;

    // Variants 3 and 4: the lists
    public final Object adContainer;
    public final Object emptyLayout;
    public final Object layout;
    public final Object includeLayout;
    public final Object progressBar;
    public final Object recyclerView;
    public final Object divider;

    // Variants 4 and 5
    public final Object textView;

    public AvatarBinding(ViewGroup rootLayout, View first, View second, Object third, View fourth,
            View fifth, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.iconImage = variant == 5 ? first : null;
        this.lottie = variant == 5 ? second : null;
        this.shuffleButton = variant == 5 ? (View) third : null;
        this.playlistButton = variant == 5 ? fourth : null;
        this.adContainer = variant == 3 ? first : null;
        this.emptyLayout = variant == 3 ? second : null;
        this.layout = variant == 4 ? first : null;
        this.includeLayout = variant == 4 ? third : null;
        this.progressBar = variant == 3 ? third : variant == 4 ? second : null;
        this.recyclerView = variant == 3 || variant == 4 ? fourth : null;
        this.divider = variant == 3 ? fifth : null;
        this.textView = variant == 3 ? null : fifth;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootLayout;
    }
}
