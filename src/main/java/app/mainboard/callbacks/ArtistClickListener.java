/*
 * Handles clicks on the artist screen; mode chooses the action. Mode 0 defers an ArtistCallback
 * through runWhenAttached. Mode 1 re-lays out the search results using the adapter's current
 * view-list flag. Any other value flips the sort direction. The flip path keeps the fragment, view
 * model, icon and list in step by reading the new direction back from the fragment after setting
 * it.
 */
package app.mainboard.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.SearchResultsBinding;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment;
import app.ui.AppExtensionsKt;

public final class ArtistClickListener implements View.OnClickListener {
    public final int mode;
    public final ArtistFragment fragment;
    public final SearchResultsBinding searchBinding;

    public ArtistClickListener(int mode, SearchResultsBinding searchResultsBinding, ArtistFragment artistFragment) {
        this.mode = mode;
        this.fragment = artistFragment;
        this.searchBinding = searchResultsBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchResultsBinding searchResultsBinding = this.searchBinding;
                ArtistFragment f = this.fragment;
                AppExtensionsKt.runWhenAttached(f, new ArtistCallback(1, searchResultsBinding, f));
                return;
            case 1:
                ArtistFragment f2 = this.fragment;
                // Read at click time, so the layout follows whatever the adapter holds at that
                // moment.
                boolean setViewList = f2.getAdapter().getSetViewList();
                f2.updateLayout(this.searchBinding, setViewList);
                return;
            default:
                ArtistFragment f3 = this.fragment;
                // Toggled first so that the view-model update, the icon choice and the sort below
                // all see the new value. For example, ascending true becomes false, the second
                // icon is set and sortArtistList gets false.
                f3.setSortAscending(!f3.isSortAscending());
                f3.getViewModel().setSortAudioOrder(f3.isSortAscending());
                SearchResultsBinding searchResultsBinding2 = this.searchBinding;
                if (f3.isSortAscending()) {
                    AppCompatImageView appCompatImageView = searchResultsBinding2.iconExtra;
                    // The icon view may be null in this binding; in that case only the icon step
                    // is skipped and the sort still runs.
                    if (appCompatImageView != null) {
                        appCompatImageView.setImageResource(2131231642);
                    }
                } else {
                    AppCompatImageView appCompatImageView2 = searchResultsBinding2.iconExtra;
                    if (appCompatImageView2 != null) {
                        appCompatImageView2.setImageResource(2131231640);
                    }
                }
                SearchResultsBinding searchResultsBinding3 = this.searchBinding;
                boolean ascending = f3.isSortAscending();
                f3.sortArtistList(searchResultsBinding3, f3.getFilteredArtists(), ascending);
                return;
        }
    }
}
