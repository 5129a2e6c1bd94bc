/*
 * Click listener for the home screen's player icons and search actions, chosen by an action code.
 * Codes 0 to 2 run PlayerIconAction on the binding. Code 3 and every other code first hide the
 * keyboard on the binding's search view. Code 3 then runs MainActivityAction with 0, and the other
 * codes run it with 4.
 */
package adholder;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.binding.SongListBinding;
import app.ui.AppExtensionsKt;

public final class SearchActionClickListener implements View.OnClickListener {
    public final int switching_field;
    public final SongListBinding user_binding;
    public final MusicHomeFragment user_fragment;

    /**
     * The two constructors differ only in argument order and set the same three fields, so either
     * one gives the same listener.
     */
    public SearchActionClickListener(MusicHomeFragment musicHomeFragment, SongListBinding songListBinding, int action) {
        this.switching_field = action;
        this.user_fragment = musicHomeFragment;
        this.user_binding = songListBinding;
    }

    public SearchActionClickListener(SongListBinding songListBinding, MusicHomeFragment musicHomeFragment, int action) {
        this.switching_field = action;
        this.user_binding = songListBinding;
        this.user_fragment = musicHomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.switching_field;
        MusicHomeFragment musicHomeFragment = this.user_fragment;
        SongListBinding songListBinding = this.user_binding;
        // Actions 0–2 map to PlayerIconAction codes in reverse (0→2, 1→1, 2→0). Every action goes
        // through runWhenAttached with this fragment.
        switch (action) {
            case 0:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new PlayerIconAction(2, songListBinding));
                return;
            case 1:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new PlayerIconAction(1, songListBinding));
                return;
            case 2:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new PlayerIconAction(0, songListBinding));
                return;
            case 3:
                // The keyboard is hidden directly on this click, before the activity action is
                // passed to runWhenAttached.
                AppExtensionsKt.hideKeyboard((SearchView) songListBinding.searchView);
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 0));
                return;
            default:
                AppExtensionsKt.hideKeyboard((SearchView) songListBinding.searchView);
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 4));
                return;
        }
    }
}
