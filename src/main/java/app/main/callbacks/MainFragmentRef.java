/*
 * Holds one MainFragment, fixed at construction; the shown code gives it no behaviour.
 */
package app.main.callbacks;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;

public final class MainFragmentRef {
    public final MainFragment fragment;

    public MainFragmentRef(MainFragment fragment) {
        this.fragment = fragment;
    }
}
