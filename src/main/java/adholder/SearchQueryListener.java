/*
 * Query listener for the home screen search view that implements both the platform and AppCompat
 * OnQueryTextListener with the same two methods. Each text change forwards the query to
 * LaunchAction. A submit first swaps the fast-scroll list for the results container, closes the
 * suggestion dropdown and the keyboard, then forwards the query. Both methods return true, marking
 * the event as handled.
 */
package adholder;

import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.widget.SearchView.SearchAutoComplete;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import app.binding.SongListBinding;
import app.ui.AppExtensionsKt;

public final class SearchQueryListener implements SearchView.OnQueryTextListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    public final MusicHomeFragment mFragment;
    public final SongListBinding mBinding;
    /**
     * May be null, so the submit handler checks it before dismissing the dropdown.
     */
    public final SearchAutoComplete mCompleteListener;

    public SearchQueryListener(SongListBinding songListBinding, SearchAutoComplete searchAutoComplete, MusicHomeFragment musicHomeFragment) {
        this.mBinding = songListBinding;
        this.mCompleteListener = searchAutoComplete;
        this.mFragment = musicHomeFragment;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String query) {
        MusicHomeFragment musicHomeFragment = this.mFragment;
        // Typing passes code 0 to LaunchAction (the library search); submitting passes code 1 with the same query.
        AppExtensionsKt.runWhenAttached(musicHomeFragment, new LaunchAction(musicHomeFragment, query, 0));
        return true;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String query) {
        SongListBinding songListBinding = this.mBinding;
        ((RecyclerView) songListBinding.fastScrollList).setVisibility(View.GONE);
        ((ConstraintLayout) ((AdManager) songListBinding.itemBinding).resultsContainer).setVisibility(View.VISIBLE);
        SearchAutoComplete searchAutoComplete = this.mCompleteListener;
        if (searchAutoComplete != null) {
            searchAutoComplete.dismissDropDown();
        }
        AppExtensionsKt.hideKeyboard((androidx.appcompat.widget.SearchView) songListBinding.searchView);
        MusicHomeFragment musicHomeFragment = this.mFragment;
        // Returning true reports the submit as handled, so the search view does not also run its
        // own default submit behaviour.
        AppExtensionsKt.runWhenAttached(musicHomeFragment, new LaunchAction(musicHomeFragment, query, 1));
        return true;
    }
}
