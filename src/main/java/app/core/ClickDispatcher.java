/*
 * Routes view clicks to screen-specific actions. The constructor fixes a target object and a kind
 * code, and onClick casts the target to the type that kind expects and runs its action. Kinds 8 to
 * 12 are handled, and any other kind returns without doing anything. A target of the wrong type
 * for its kind fails with ClassCastException on click.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;


import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment;

import analytics.Analytics;
import app.dispatch.ConstantSupplier;
import app.dispatch.ValueSupplier;
import app.fileinfo.BackPressLambda;
import app.fileinfo.FileInfoFragment;
import app.fileinfo.InfoUpdateLambda;
import app.fileinfo.VideoInfoFragment;
import premium.PremiumDialog;
import app.main.callbacks.SplashFragmentCallback;
import app.mainboard.callbacks.ThemeFragment;
import app.ui.AppExtensionsKt;



public final class ClickDispatcher
        implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            // Logs the get-started event, and logs a second event only outside the first session,
            // calling AppComponent.flush after each log. Then SplashFragmentCallback with code 4
            // is handed to runWhenAttached.
            case 12: {
                SplashFragment fragment = (SplashFragment)this.target;
                analytics.AnalyticsLog analytics = Analytics.instance;
                analytics.logEvent("sp_sc_get_started_btn");
                AppComponent.flush();
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    analytics.logEvent("fo_get_start_btn_press");
                    AppComponent.flush();
                }
                AppExtensionsKt.runWhenAttached(fragment, new SplashFragmentCallback(fragment, 4));
                return;
            }
            // The done event is logged only outside the first session; navigateForward(true) runs
            // either way.
            case 11: {
                OnBoardLanguageAfterSplash screen = (OnBoardLanguageAfterSplash)this.target;
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.instance.logEvent("fo_lang_activity_done");
                    AppComponent.flush();
                }
                screen.navigateForward(true);
                return;
            }
            case 10: {
                ThemeFragment fragment = (ThemeFragment)this.target;
                // Nothing happens when the fragment's activity is null or is not an
                // AppCompatActivity, since the dialog is shown on an AppCompatActivity.
                FragmentActivity activity = fragment.getActivity();
                AppCompatActivity compatActivity;
                if (activity instanceof AppCompatActivity) {
                    compatActivity = (AppCompatActivity)activity;
                } else {
                    compatActivity = null;
                }
                if (compatActivity != null) {
                    // The theme is applied directly if either the view model or the stored
                    // is_premium preference reports premium. Only when both are false is the
                    // premium dialog shown, with a ValueSupplier on the fragment and
                    // ConstantSupplier 3 as its callbacks.
                    if (!fragment.getViewModel().isPremium() && !fragment.getViewModel().getRepository().getPreferences().getBoolean("is_premium")) {
                        PremiumDialog.show(compatActivity, new ValueSupplier(fragment, 4), new ConstantSupplier(3), null);
                    } else {
                        fragment.applySelectedTheme();
                    }
                }
                return;
            }
            case 9: {
                // Kinds 9 and 8 only hand a lambda bound to the fragment to runWhenAttached.
                VideoInfoFragment fragment = (VideoInfoFragment)this.target;
                AppExtensionsKt.runWhenAttached(fragment, new BackPressLambda(fragment, 1));
                return;
            }
            case 8: {
                FileInfoFragment fragment = (FileInfoFragment)this.target;
                AppExtensionsKt.runWhenAttached(fragment, new InfoUpdateLambda(fragment, 2));
                return;
            }
            default:
                return;
        }
    }
}
