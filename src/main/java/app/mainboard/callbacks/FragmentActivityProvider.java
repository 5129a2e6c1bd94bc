/*
 * Supplies the album fragment's host activity on demand; every mode returns the same
 * requireActivity result.
 */
package app.mainboard.callbacks;

import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment;

public final class FragmentActivityProvider implements Function0 {
    public final int mode;
    public final AlbumFragment fragment;

    public FragmentActivityProvider(AlbumFragment albumFragment, int mode) {
        this.mode = mode;
        this.fragment = albumFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so call this only while it is.
                return this.fragment.requireActivity();
            default:
                return this.fragment.requireActivity();
        }
    }
}
