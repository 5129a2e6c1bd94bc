/*
 * Copies a clicked suggestion's text into the binding's search view and submits it. The submit
 * flag passed to setQuery sends the text to the view's query listener as a submit.
 */
package adholder;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import app.binding.SongListBinding;

public final class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
    public final SongListBinding mBinding;

    public SearchSuggestionClickListener(SongListBinding songListBinding) {
        this.mBinding = songListBinding;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SearchView searchView = (SearchView) this.mBinding.searchView;
        if (searchView != null) {
            // The item's toString becomes the query. Only the view is null-checked, so a null item
            // would throw NullPointerException.
            searchView.setQuery(adapterView.getItemAtPosition(position).toString(), true);
        }
    }
}
