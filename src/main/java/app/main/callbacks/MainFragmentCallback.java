/*
 * Callback whose action code picks the work done when it is invoked. Code 0 pauses and code 1
 * resumes the fragment's home fragment, skipping the call when that is null. Every other code
 * postpones the rating dialog through the view model.
 */
package app.main.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.HomeFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;

public final class MainFragmentCallback implements Function0 {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentCallback(MainFragment mainFragment, int i) {
        this.action = i;
        this.fragment = mainFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                HomeFragment homeFragment2 = this.fragment.getHomeFragment();
                if (homeFragment2 != null) {
                    homeFragment2.onPause();
                }
                // Always returns Unit, so callers get the same value whether or not a home
                // fragment existed.
                return Unit.INSTANCE;
            case 1:
                HomeFragment homeFragment3 = this.fragment.getHomeFragment();
                if (homeFragment3 != null) {
                    homeFragment3.onResume();
                }
                return Unit.INSTANCE;
            case 2:
                this.fragment.getViewModel().postponeRatingDialog();
                return Unit.INSTANCE;
            case 3:
                this.fragment.getViewModel().postponeRatingDialog();
                return Unit.INSTANCE;
            case 4:
                this.fragment.getViewModel().postponeRatingDialog();
                return Unit.INSTANCE;
            // Codes 2, 3 and 4, and any unlisted value including negative ones, all end here with
            // the same postponement.
            default:
                this.fragment.getViewModel().postponeRatingDialog();
                return Unit.INSTANCE;
        }
    }
}
