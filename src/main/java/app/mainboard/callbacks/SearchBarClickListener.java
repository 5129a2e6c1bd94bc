/*
 * Opens (mode 0) or closes (any other mode) a search bar held in a MediaPlayerBinding. In that
 * binding, playerView is the SearchView, contentLayout is the bar and rightIcon is the icon it
 * swaps with. Opening shows the bar, focuses the search view, raises the keyboard and hides the
 * icon. Closing clears the query, hides the bar and shows the icon. BackPressedCallback performs
 * the same close on this binding.
 */
package app.mainboard.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import app.binding.MediaPlayerBinding;
import app.ui.AppExtensionsKt;

public final class SearchBarClickListener implements View.OnClickListener {
    public final int mode;
    public final MediaPlayerBinding playerBinding;

    public SearchBarClickListener(MediaPlayerBinding mediaPlayerBinding, int mode) {
        this.mode = mode;
        this.playerBinding = mediaPlayerBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MediaPlayerBinding mediaPlayerBinding = this.playerBinding;
                SearchView searchView = (SearchView) mediaPlayerBinding.playerView;
                View contentLayout = mediaPlayerBinding.contentLayout;
                // Acts only when the bar is GONE. A bar that is VISIBLE or INVISIBLE is left as it
                // is, so a second open click does nothing.
                if (contentLayout != null && contentLayout.getVisibility() == 8) {
                    View shownLayout = mediaPlayerBinding.contentLayout;
                    if (shownLayout != null) {
                        shownLayout.setVisibility(0);
                    }
                    if (searchView != null) {
                        searchView.requestFocus();
                    }
                    if (searchView != null) {
                        AppExtensionsKt.showKeyboard(searchView);
                    }
                    AppCompatImageView appCompatImageView = (AppCompatImageView) mediaPlayerBinding.rightIcon;
                    if (appCompatImageView != null) {
                        appCompatImageView.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                MediaPlayerBinding mediaPlayerBinding2 = this.playerBinding;
                SearchView searchView2 = (SearchView) mediaPlayerBinding2.playerView;
                View contentLayout2 = mediaPlayerBinding2.contentLayout;
                if (searchView2 != null) {
                    // The query is cleared even when the bar is already hidden, so stale text
                    // never survives a close click.
                    searchView2.setQuery("", true);
                }
                // An INVISIBLE bar is not hidden here, and the icon stays as it was.
                if (contentLayout2 != null && contentLayout2.getVisibility() == 0) {
                    contentLayout2.setVisibility(8);
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) mediaPlayerBinding2.rightIcon;
                    if (appCompatImageView2 != null) {
                        appCompatImageView2.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
