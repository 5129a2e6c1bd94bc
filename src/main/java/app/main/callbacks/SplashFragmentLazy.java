/*
 * Supplier chosen by code. Code 0 gives the splash fragment's host activity through
 * requireActivity, which throws when the fragment is detached, and any other code gives the
 * fragment itself.
 */
package app.main.callbacks;

import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment;

public final class SplashFragmentLazy implements Function0 {
    public final int action;
    public final SplashFragment fragment;

    public SplashFragmentLazy(SplashFragment splashFragment, int i) {
        this.action = i;
        this.fragment = splashFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return this.fragment.requireActivity();
            default:
                return this.fragment;
        }
    }
}
