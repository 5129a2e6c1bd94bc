/*
 * Applies the same open and close toggle as SearchBarClickListener to a SearchResultsBinding,
 * where searchView is the search field, bottomLayout the bar and iconMid the swapped icon. Mode 0
 * opens: only when the bar is GONE is it shown, the search view given focus and the keyboard, and
 * the icon hidden. Any other mode clears the query and, only if the bar is VISIBLE, hides it and
 * shows the icon again.
 */
package app.mainboard.callbacks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.binding.SearchResultsBinding;
import app.ui.AppExtensionsKt;

public final class SearchToggleListener implements View.OnClickListener {
    public final int mode;
    public final SearchResultsBinding searchBinding;

    public SearchToggleListener(SearchResultsBinding searchResultsBinding, int mode) {
        this.mode = mode;
        this.searchBinding = searchResultsBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchResultsBinding searchResultsBinding = this.searchBinding;
                View searchView = searchResultsBinding.searchView;
                View bottomLayout = searchResultsBinding.bottomLayout;
                // A bar that is INVISIBLE matches neither this check nor the close check, so
                // neither mode changes it.
                if (bottomLayout != null && bottomLayout.getVisibility() == 8) {
                    View shownLayout = searchResultsBinding.bottomLayout;
                    if (shownLayout != null) {
                        shownLayout.setVisibility(0);
                    }
                    if (searchView != null) {
                        searchView.requestFocus();
                    }
                    if (searchView != null) {
                        AppExtensionsKt.showKeyboard(searchView);
                    }
                    View iconMid = searchResultsBinding.iconMid;
                    if (iconMid != null) {
                        iconMid.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            default:
                SearchResultsBinding searchResultsBinding2 = this.searchBinding;
                SearchView searchView2 = searchResultsBinding2.searchView;
                View bottomLayout2 = searchResultsBinding2.bottomLayout;
                if (searchView2 != null) {
                    // Clearing runs before the visibility check, so the query empties even if the
                    // bar is already hidden.
                    searchView2.setQuery("", true);
                }
                if (bottomLayout2 != null && bottomLayout2.getVisibility() == 0) {
                    bottomLayout2.setVisibility(8);
                    View iconMid2 = searchResultsBinding2.iconMid;
                    if (iconMid2 != null) {
                        iconMid2.setVisibility(0);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
