/*
 * Carries the views of one of three layouts in shared, broadly typed fields, with the constructor
 * that runs deciding the layout and setting variant; no method here inflates or looks views up, so
 * callers build the views and choose the constructor. Only the variant 1 constructor also fills
 * the extra typed fields, writing each of those views into its shared slot as well, so the two
 * names refer to the same object. Those extra fields are not final and can be reassigned
 * afterwards, which would not change the shared slot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import musicplayer.hdvideoplayer.backgroundmusic.LocaleHelper.views.LocaleTextTextView;
import musicplayer.hdvideoplayer.backgroundmusic.utils.springBack.SpringBackLayout;

import ads.AdManager;

public final class SongListBinding implements ViewBinding {
    // Tells which of the three layouts this binding holds; all are rooted at rootView.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * AppCompatImageView in variant 0, FrameLayout in variant 1, LinearLayout in variant 2.
     */
    public final View adViewContainer;

    /**
     * ConstraintLayout in variants 0 and 1, LinearLayout in variant 2; ViewGroup is their common
     * supertype.
     */
    public final ViewGroup noSongLayout;

    public final ViewGroup parentLayout;

    /**
     * Typed Object because variant 1 stores a ThumbnailItemBinding here, which is not a View;
     * variants 0 and 2 store an image view and a LocaleTextTextView.
     */
    public final Object searchViewLayout;

    /**
     * ProgressBar in variant 0, an AdManager in variant 1, any View in variant 2; callers must
     * cast to the type of their variant.
     */
    public final Object searchViewProgress;

    public final View searchViewBack;

    public final View searchViewRecyclerview;

    public final View searchViewText;

    public final View textView;

    public final View dividerView;

    // Variant 1 (the audio search screen) under the names that screen and its helpers use; null in
    // the other variants.
    public FrameLayout adContainer;
    public ConstraintLayout emptyImageView;
    public ThumbnailItemBinding controlsBinding;
    public AdManager itemBinding;
    public AppCompatImageView searchImage;
    public RecyclerView fastScrollList;
    public SearchView searchView;
    public TextView loadingView;
    public View historyUpdate;

    public SongListBinding(ConstraintLayout rootView, ConstraintLayout noSongLayout,
            AppCompatImageView searchViewBack, AppCompatImageView adViewContainer,
            AppCompatImageView searchViewLayout, ProgressBar searchViewProgress,
            ConstraintLayout parentLayout, FastScrollRecyclerView searchViewRecyclerview,
            SpringBackLayout searchViewText, TextView textView, View dividerView) {
        variant = 0;
        this.rootView = rootView;
        this.noSongLayout = noSongLayout;
        this.searchViewBack = searchViewBack;
        this.adViewContainer = adViewContainer;
        this.searchViewLayout = searchViewLayout;
        this.searchViewProgress = searchViewProgress;
        this.parentLayout = parentLayout;
        this.searchViewRecyclerview = searchViewRecyclerview;
        this.searchViewText = searchViewText;
        this.textView = textView;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        // All three branches return rootView, so the variant never changes the root.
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
     * Builds variant 1: every typed field is set from a parameter that also fills a shared slot,
     * so adContainer and adViewContainer, for example, are the same FrameLayout; noSongLayout has
     * no typed counterpart.
     */
    public SongListBinding(ConstraintLayout rootView, FrameLayout adViewContainer,
            ConstraintLayout noSongLayout, ConstraintLayout parentLayout,
            ThumbnailItemBinding searchViewLayout, AdManager searchViewProgress,
            AppCompatImageView searchViewBack, RecyclerView searchViewRecyclerview,
            SearchView searchViewText, TextView textView, View dividerView) {
        variant = 1;
        this.adContainer = adViewContainer;
        // emptyImageView takes parentLayout, not noSongLayout, so it aliases the shared
        // parentLayout field.
        this.emptyImageView = parentLayout;
        this.controlsBinding = searchViewLayout;
        this.itemBinding = searchViewProgress;
        this.searchImage = searchViewBack;
        this.fastScrollList = searchViewRecyclerview;
        this.searchView = searchViewText;
        this.loadingView = textView;
        this.historyUpdate = dividerView;
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.noSongLayout = noSongLayout;
        this.parentLayout = parentLayout;
        this.searchViewLayout = searchViewLayout;
        this.searchViewProgress = searchViewProgress;
        this.searchViewBack = searchViewBack;
        this.searchViewRecyclerview = searchViewRecyclerview;
        this.searchViewText = searchViewText;
        this.textView = textView;
        this.dividerView = dividerView;
    }

    // The image view passed here is not kept.
    public SongListBinding(ConstraintLayout rootView, AppCompatImageView view, LinearLayout noSongLayout,
            LinearLayout parentLayout, LinearLayout searchViewBack, LinearLayout adViewContainer,
            LocaleTextTextView searchViewLayout, View dividerView, View searchViewProgress,
            View searchViewRecyclerview, View searchViewText, View textView) {
        // Parameters follow their own order, with dividerView before searchViewProgress, unlike
        // the other two constructors where it comes last.
        variant = 2;
        this.rootView = rootView;
        this.noSongLayout = noSongLayout;
        this.parentLayout = parentLayout;
        this.searchViewBack = searchViewBack;
        this.adViewContainer = adViewContainer;
        this.searchViewLayout = searchViewLayout;
        this.dividerView = dividerView;
        this.searchViewProgress = searchViewProgress;
        this.searchViewRecyclerview = searchViewRecyclerview;
        this.searchViewText = searchViewText;
        this.textView = textView;
    }
}
