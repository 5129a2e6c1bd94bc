/*
 * Binds one of two screen layouts into a single set of final view fields, with the constructor
 * that runs fixing which layout it is and recording it in variant. The static inflate path builds
 * variant 0: it inflates a layout resource, looks up each required child by id in a fixed order,
 * binds a nested ThumbnailItemBinding for the song layout, and fails with NullPointerException on
 * the first missing view. Variant 1 is built directly from views its caller supplies, mostly text
 * views stored into slots named after variant 0 roles. Many fields are typed View or Object so
 * that both constructors can fill the same slot with different view types, and the accessors at
 * the end read those slots under variant 1 names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.appbar.AppBarLayout;
import musicplayer.hdvideoplayer.backgroundmusic.R;
import com.skyfishjy.library.RippleBackground;

import musicplayer.hdvideoplayer.backgroundmusic.utils.ripple.CustomRippleEffect;

/**
 * Each field is assigned exactly once by whichever constructor runs; the runtime type behind a
 * View or Object field therefore depends on variant, and callers that cast must know which one
 * they hold.
 */
public final class NativeAdBinding implements ViewBinding {
    // Tells which of the two layouts this binding holds; both are rooted at rootView.
    public final int variant;

    /**
     * Root of both layouts; getRoot returns it whatever variant is.
     */
    public final ConstraintLayout rootView;

    public final ConstraintLayout layoutMain;

    /**
     * An ImageView subtype in both constructors, which is why getIvThumbnail can return it as
     * ImageView without a cast.
     */
    public final AppCompatImageView thumbnail;

    public final AppCompatImageView thumbnailContainer;

    public final RelativeLayout thumbnailPlayLayout;

    public final ConstraintLayout topLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Variant 0 stores the inflated root here too, so it is the same object as rootView; variant 1
     * stores a TextView, which getTvBitRate relies on when it casts.
     */
    public final View rootLayout;

    /**
     * AppBarLayout in variant 0, TextView in variant 1; View is the common supertype that lets one
     * field take both.
     */
    public final View appBarLayout;

    /**
     * A Button in variant 0, which is a TextView subclass, and a plain TextView in variant 1, so
     * TextView fits both without casts.
     */
    public final TextView ctaButton;

    public final TextView ctaButton2;

    /**
     * Typed Object because variant 0 stores a ThumbnailItemBinding here, which is not a View,
     * while variant 1 stores a TextView; getTvLanguage casts it to View, so it must only be called
     * on variant 1.
     */
    public final Object songLayout;

    /**
     * The three previous slots hold AppCompatImageViews in variant 0 and TextViews in variant 1,
     * read there as path, album and format name.
     */
    public final View thumbnailPrevious;

    public final View thumbnailPrevious2;

    public final View thumbnailPrevious3;

    public final View thumbnailTitleText;

    /**
     * RippleBackground in variant 0, TextView in variant 1 where getTvSize returns it.
     */
    public final View thumbnailPlayRippleBackground;

    public final View dividerView;

    public final View secondDividerView;

    /**
     * RecyclerView in variant 0, any View in variant 1 where getTvResolution returns it.
     */
    public final View recyclerView;

    /**
     * Builds variant 0 from the views inflate found, in the order inflate passes them; the
     * parameter types record what each broadly typed field holds in this layout.
     */
    public NativeAdBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, Button ctaButton,
            Button ctaButton2, ConstraintLayout layoutMain, ConstraintLayout topLayout,
            ThumbnailItemBinding songLayout, AppCompatImageView thumbnail,
            AppCompatImageView thumbnailContainer, RelativeLayout thumbnailPlayLayout,
            RippleBackground thumbnailPlayRippleBackground, AppCompatImageView thumbnailPrevious,
            AppCompatImageView thumbnailPrevious2, AppCompatImageView thumbnailPrevious3,
            RelativeLayout thumbnailTitleText, ConstraintLayout rootLayout, RecyclerView recyclerView,
            TextView primaryText, TextView secondaryText, View dividerView, View secondDividerView) {
        variant = 0;
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.ctaButton = ctaButton;
        this.ctaButton2 = ctaButton2;
        this.layoutMain = layoutMain;
        this.topLayout = topLayout;
        // Keeps the nested binding rather than its root view, so callers reach the song layout's
        // children through it.
        this.songLayout = songLayout;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailPlayLayout = thumbnailPlayLayout;
        this.thumbnailPlayRippleBackground = thumbnailPlayRippleBackground;
        this.thumbnailPrevious = thumbnailPrevious;
        this.thumbnailPrevious2 = thumbnailPrevious2;
        this.thumbnailPrevious3 = thumbnailPrevious3;
        this.thumbnailTitleText = thumbnailTitleText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.dividerView = dividerView;
        this.secondDividerView = secondDividerView;
    }

    @Override
    public final View getRoot() {
        // Every branch returns rootView, so the result is the same for either variant.
        switch (variant) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Inflates with attachToRoot false: parent only supplies layout parameters and the caller must
     * add the returned root to a container itself. Returns only a fully populated variant 0
     * binding or throws; it never returns null.
     */
    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558599, parent, false);
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and the error message can name it.
        int id;
        // Each lookup sets id, then breaks out of this block on null, skipping the return; lookups
        // run top to bottom, so only the first missing view is reported. For example, if
        // everything through the app bar is present but ctaButton is absent, the break leaves id
        // set to ctaButton's id and the throw below names it.
        missingId: {
            id = 2131361907;
            // findChildViewById searches the descendants of root, and its generic result is cast
            // to the declared type at this assignment, so a view with the right id but another
            // class fails with ClassCastException rather than the missing-view error.
            Button adButton = ViewBindings.findChildViewById(root, id);
            if (adButton == null) {
                break missingId;
            }

            id = 2131361912;
            TextView adAdvertiserText = ViewBindings.findChildViewById(root, id);
            if (adAdvertiserText == null) {
                break missingId;
            }

            id = 2131361919;
            TextView adBodyText = ViewBindings.findChildViewById(root, id);
            if (adBodyText == null) {
                break missingId;
            }

            id = 2131361921;
            ImageView adIcon = ViewBindings.findChildViewById(root, id);
            if (adIcon == null) {
                break missingId;
            }

            id = 2131361923;
            CardView adChoicesContainer = ViewBindings.findChildViewById(root, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            id = 2131361928;
            MediaView adMediaMedia = ViewBindings.findChildViewById(root, id);
            if (adMediaMedia == null) {
                break missingId;
            }

            id = 2131361896;
            NativeAdView adView = ViewBindings.findChildViewById(root, id);
            if (adView == null) {
                break missingId;
            }

            id = 2131361971;
            AppCompatImageView adAppIcon = ViewBindings.findChildViewById(root, id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = 2131362016;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131362103;
            Button ctaButton = ViewBindings.findChildViewById(root, id);
            if (ctaButton == null) {
                break missingId;
            }

            id = 2131362104;
            Button ctaButton2 = ViewBindings.findChildViewById(root, id);
            if (ctaButton2 == null) {
                break missingId;
            }

            id = 2131362240;
            ConstraintLayout layoutMain = ViewBindings.findChildViewById(root, id);
            if (layoutMain == null) {
                break missingId;
            }

            id = 2131362247;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(root, id);
            if (topLayout == null) {
                break missingId;
            }

            id = 2131362315;
            Toolbar toolbarAdlib = ViewBindings.findChildViewById(root, id);
            if (toolbarAdlib == null) {
                break missingId;
            }

            id = 2131362538;
            ImageView imgCrownAds = ViewBindings.findChildViewById(root, id);
            if (imgCrownAds == null) {
                break missingId;
            }

            id = 2131362539;
            ImageView imgNativeAdFb = ViewBindings.findChildViewById(root, id);
            if (imgNativeAdFb == null) {
                break missingId;
            }

            id = 2131362670;
            RippleBackground rippleBackground = ViewBindings.findChildViewById(root, id);
            if (rippleBackground == null) {
                break missingId;
            }

            id = 2131362682;
            ImageView rippleCenterImage = ViewBindings.findChildViewById(root, id);
            if (rippleCenterImage == null) {
                break missingId;
            }

            id = 2131362691;
            // Looked up as a plain View because the next line binds it as a nested layout instead
            // of storing it directly.
            View songLayout = ViewBindings.findChildViewById(root, id);
            if (songLayout == null) {
                break missingId;
            }
            // bind casts this view to ConstraintLayout and checks its own seven children; if one
            // is missing it throws its own NullPointerException naming that child's id, without
            // passing through the handler below.
            ThumbnailItemBinding binding_songLayout = ThumbnailItemBinding.bind(songLayout);

            id = 2131362776;
            AppCompatImageView thumbnail = ViewBindings.findChildViewById(root, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = 2131362792;
            AppCompatImageView thumbnailContainer = ViewBindings.findChildViewById(root, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            id = 2131362797;
            ImageView thumbnailPlay = ViewBindings.findChildViewById(root, id);
            if (thumbnailPlay == null) {
                break missingId;
            }

            id = 2131362838;
            RelativeLayout thumbnailPlayLayout = ViewBindings.findChildViewById(root, id);
            if (thumbnailPlayLayout == null) {
                break missingId;
            }

            id = 2131362839;
            RippleBackground thumbnailPlayRippleBackground = ViewBindings.findChildViewById(root, id);
            if (thumbnailPlayRippleBackground == null) {
                break missingId;
            }

            id = 2131362840;
            ConstraintLayout thumbnailPlayRipplebackgroundLayout = ViewBindings.findChildViewById(root, id);
            if (thumbnailPlayRipplebackgroundLayout == null) {
                break missingId;
            }

            id = 2131362849;
            AppCompatImageView thumbnailPrevious = ViewBindings.findChildViewById(root, id);
            if (thumbnailPrevious == null) {
                break missingId;
            }

            id = 2131362855;
            AppCompatImageView thumbnailPrevious2 = ViewBindings.findChildViewById(root, id);
            if (thumbnailPrevious2 == null) {
                break missingId;
            }

            id = 2131362856;
            AppCompatImageView thumbnailPrevious3 = ViewBindings.findChildViewById(root, id);
            if (thumbnailPrevious3 == null) {
                break missingId;
            }

            id = 2131363294;
            NativeAdLayout thumbnailRound = ViewBindings.findChildViewById(root, id);
            if (thumbnailRound == null) {
                break missingId;
            }

            id = 2131363524;
            CustomRippleEffect thumbnailSongVisualizer = ViewBindings.findChildViewById(root, id);
            if (thumbnailSongVisualizer == null) {
                break missingId;
            }

            id = 2131363532;
            ConstraintLayout thumbnailTitleArtistLayout = ViewBindings.findChildViewById(root, id);
            if (thumbnailTitleArtistLayout == null) {
                break missingId;
            }

            id = 2131363534;
            RelativeLayout thumbnailTitleText = ViewBindings.findChildViewById(root, id);
            if (thumbnailTitleText == null) {
                break missingId;
            }

            // The inflated root must be a ConstraintLayout; any other type throws
            // ClassCastException here, after the earlier lookups succeeded, and it is passed as
            // both rootView and rootLayout below.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = 2131363576;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131363755;
            CardView cardView = ViewBindings.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }

            id = 2131363757;
            TextView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131363781;
            TextView secondLabelText = ViewBindings.findChildViewById(root, id);
            if (secondLabelText == null) {
                break missingId;
            }

            id = 2131363928;
            TextView primaryText = ViewBindings.findChildViewById(root, id);
            if (primaryText == null) {
                break missingId;
            }

            id = 2131363954;
            TextView secondaryText = ViewBindings.findChildViewById(root, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = 2131364078;
            View dividerView = ViewBindings.findChildViewById(root, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131364132;
            View secondDividerView = ViewBindings.findChildViewById(root, id);
            if (secondDividerView == null) {
                break missingId;
            }

            // Passes rootLayout twice, so rootView and the rootLayout field end up as the same
            // object in every inflated binding.
            return new NativeAdBinding(rootLayout, appBarLayout, ctaButton, ctaButton2,
                    layoutMain, topLayout, binding_songLayout, thumbnail, thumbnailContainer,
                    thumbnailPlayLayout, thumbnailPlayRippleBackground, thumbnailPrevious,
                    thumbnailPrevious2, thumbnailPrevious3, thumbnailTitleText, rootLayout,
                    recyclerView, primaryText, secondaryText, dividerView, secondDividerView);
        }
        // Reached only by a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message, and throws Resources.NotFoundException instead
        // if the id is not a known resource.
        String missingId = root.getResources().getResourceName(id);
        // Thrown rather than returning null, so callers never receive a binding with missing
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds variant 1 from views supplied by its caller: after the typed layouts and thumbnails,
     * every slot takes a TextView or plain View, and the accessors below give those slots their
     * variant 1 meaning.
     */
    public NativeAdBinding(ConstraintLayout rootView, ConstraintLayout layoutMain, AppCompatImageView thumbnail,
            AppCompatImageView thumbnailContainer, RelativeLayout thumbnailPlayLayout,
            ConstraintLayout topLayout, TextView primaryText, TextView secondaryText, TextView rootLayout,
            TextView appBarLayout, TextView ctaButton, TextView ctaButton2, TextView songLayout,
            TextView thumbnailPrevious, TextView thumbnailPrevious2, TextView thumbnailPrevious3,
            TextView thumbnailTitleText, TextView thumbnailPlayRippleBackground, View dividerView,
            View secondDividerView, View recyclerView) {
        variant = 1;
        this.rootView = rootView;
        this.layoutMain = layoutMain;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailPlayLayout = thumbnailPlayLayout;
        this.topLayout = topLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        // Stores a TextView in the slot that holds the root in variant 0, so rootView and
        // rootLayout differ in this variant.
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.ctaButton = ctaButton;
        this.ctaButton2 = ctaButton2;
        this.songLayout = songLayout;
        this.thumbnailPrevious = thumbnailPrevious;
        this.thumbnailPrevious2 = thumbnailPrevious2;
        this.thumbnailPrevious3 = thumbnailPrevious3;
        this.thumbnailTitleText = thumbnailTitleText;
        this.thumbnailPlayRippleBackground = thumbnailPlayRippleBackground;
        this.dividerView = dividerView;
        this.secondDividerView = secondDividerView;
        this.recyclerView = recyclerView;
    }

    // The video info screen (variant 1) names its views as VideoInfoFragment reads them.
    public View getContentLayout() { return layoutMain; }
    /**
     * Returns the same thumbnail view as getSecondaryImage; both accessors read one field.
     */
    public ImageView getIvThumbnail() { return thumbnail; }
    public View getSecondaryImage() { return thumbnail; }
    public View getStartAction() { return thumbnailContainer; }
    public View getEndAction() { return thumbnailPlayLayout; }
    public View getTvCreated() { return secondaryText; }
    /**
     * Casts rootLayout to TextView, which holds only for variant 1; on an inflated variant 0
     * binding the field is the ConstraintLayout root and the cast throws ClassCastException.
     */
    public TextView getTvBitRate() { return (TextView) rootLayout; }
    public View getTvFileType() { return ctaButton2; }
    /**
     * Casts the Object slot to View; in variant 0 it holds a ThumbnailItemBinding, so the cast
     * throws ClassCastException there.
     */
    public View getTvLanguage() { return (View) songLayout; }
    public View getTvPath() { return thumbnailPrevious; }
    public View getTvAlbum() { return thumbnailPrevious2; }
    public View getTvFormatName() { return thumbnailPrevious3; }
    public View getTvTitle() { return thumbnailTitleText; }
    public View getTvSize() { return thumbnailPlayRippleBackground; }
    public View getTvExtension() { return dividerView; }
    public View getTvFrameRate() { return secondDividerView; }
    public View getTvResolution() { return recyclerView; }
}
