package app.main.callbacks;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import analytics.Analytics;
import app.core.AppComponent;
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash;

public final class OnBoardBackPressedCallback extends OnBackPressedCallback {
    public final OnBoardLanguageAfterSplash fragment;

    public OnBoardBackPressedCallback(OnBoardLanguageAfterSplash splashFrag) {
        // Enabled from creation, so it handles back presses as soon as it is registered.
        super(true);
        this.fragment = splashFrag;
    }

    @Override
    public final void handleOnBackPressed() {
        // The back event is logged only outside the first session.
        if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
            Analytics.tracker.logEvent("fo_lang_navg_back");
            AppComponent.flushEvents();
        }

        OnBoardLanguageAfterSplash mainFragment = this.fragment;
        try {
            View view = mainFragment.getView();
            if (view != null) {
                // The work is posted to the view instead of running inline. If there is no view,
                // nothing happens.
                // Back on the language screen moves on without applying a new locale.
                view.post(() -> mainFragment.navigateForward(false));
            }
        } catch (Exception e) {
            Analytics.tracker.getClass();
            e.toString();
            AppComponent.logInfo(new Object[0]);
        }
    }
}
