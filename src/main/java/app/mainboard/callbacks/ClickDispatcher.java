/*
 * Routes a click to one of four actions chosen by mode: closing a fragment (modes 0 and 1),
 * opening search on the main screen (2), or applying the player theme picked in a carousel (3).
 * Each case casts first and second to the types it needs. Every analytics event is followed by
 * AppComponent.flush. Follow-up work that needs the activity is deferred through runWhenAttached.
 */
package app.mainboard.callbacks;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.binding.HeaderBinding;
import app.ui.ThemeUtils;
import app.core.AppComponent;
import app.dispatch.ActionHandler;
import app.dispatch.MenuActionHandler;
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;
import musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic.ImageCarousel;
import player.PlayerFragment;
import tracking.Analytics;
import app.ui.AppExtensionsKt;
import androidx.fragment.app.Fragment;
import kotlin.Unit;


/**
 * One click listener for several screens. first and second change type with mode, and a pair that
 * does not match its mode fails with ClassCastException on click. (Modes 4 and above were ad SDK
 * lambdas that nothing here makes.)
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public ClickDispatcher(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The screen whose back button this is (the theme picker) closes.
                AppExtensionsKt.closeOtherFragmentsAnimation((Fragment) this.first, (MainActivity) this.second);
                return;
            case 1:
                AppExtensionsKt.closeOtherFragmentsAnimation((AddWidgetFragment) this.first, (MainActivity) this.second);
                return;
            case 2:
                FrameLayout searchContainer = (FrameLayout) this.first;
                MainFragment mainFragment = (MainFragment) this.second;
                // fo_search_click is skipped in a first session, while dashboard_search below is
                // logged on every click.
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.INSTANCE.logEvent("fo_search_click");
                    AppComponent.flush();
                }
                // A null container still lets the logging and the menu action run.
                if (searchContainer != null) {
                    searchContainer.setVisibility(0);
                }
                Analytics.INSTANCE.logEvent("dashboard_search");
                AppComponent.flush();
                AppExtensionsKt.runWhenAttached(mainFragment, activity -> {
                    new MenuActionHandler(11).invoke(activity);
                    return Unit.INSTANCE;
                });
                return;
            case 3:
                PlayerFragment playerFragment = (PlayerFragment) this.first;
                HeaderBinding headerBinding = (HeaderBinding) this.second;
                // This event is logged before the time check, so clicks that end up ignored are
                // counted too.
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.INSTANCE.logEvent("fo_audios_style_applied");
                    AppComponent.flush();
                }
                // Clicks closer together than delayMillis are ignored
                if (SystemClock.elapsedRealtime() - playerFragment.getLastUpdateTime() >= playerFragment.getDelayMillis()) {
                    // The time is stamped before the theme comparison, so a click that picks the
                    // current theme still restarts the wait.
                    playerFragment.setLastUpdateTime(SystemClock.elapsedRealtime());
                    int selectedTheme = playerFragment.getSelectedTheme();
                    Integer currentPosition = playerFragment.getCurrentPosition();
                    // A null currentPosition never matches, so in that case the theme is applied.
                    if (currentPosition != null && selectedTheme == currentPosition.intValue()) {
                        return;
                    }
                    // Set even when the fragment has no activity and nothing below runs.
                    ThemeUtils.themeApplied = true;
                    if (playerFragment.getActivity() != null) {
                        // The carousel's current position is what gets stored and logged; for
                        // example, position 3 gives the event player_theme_set_3. selectedTheme is
                        // used only in the comparison above.
                        playerFragment.getViewModel().getRepository().getPrefs().putInt("selectedPlayerTheme", ((ImageCarousel) headerBinding.carousel).getCurrentPosition());
                        Analytics analytics = Analytics.INSTANCE;
                        analytics.logEvent("player_theme_set_" + ((ImageCarousel) headerBinding.carousel).getCurrentPosition());
                        AppComponent.flush();
                        Log.e("TAG", "checkBackPressed theme-1");
                        AppExtensionsKt.runWhenAttached(playerFragment, activity -> {
                            new ActionHandler(playerFragment, 6).invoke(activity);
                            return Unit.INSTANCE;
                        });
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any mode outside 0 to 3, negatives included, ends here.
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
