/*
 * Deferred supplier of a fragment's host activity. Code 0 casts the held fragment to
 * LibraryFragment, any other code casts it to MusicHomeFragment, and either way the result is
 * requireActivity.
 */
package adholder;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.search.LibraryFragment;

public final class FragmentActivityProvider implements Function0 {
    public final int switching_field;
    public final Fragment user_fragment;

    public FragmentActivityProvider(Fragment fragment, int action) {
        this.switching_field = action;
        this.user_fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int action = this.switching_field;
        Fragment fragment = this.user_fragment;
        // The code must match the fragment's real type, or the cast throws ClassCastException.
        // requireActivity throws IllegalStateException on a fragment that has no activity.
        switch (action) {
            case 0:
                return ((LibraryFragment) fragment).requireActivity();
            default:
                return ((MusicHomeFragment) fragment).requireActivity();
        }
    }
}
