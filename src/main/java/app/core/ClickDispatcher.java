package app.core;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ui.R;
import com.inmobi.media.C3;
import com.inmobi.media.Em;
import com.inmobi.media.Fm;
import com.inmobi.media.O3;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import musicplayer.hdvideoplayer.backgroundmusic.KoinStart;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash;
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment;
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity;

import ads.AdViewsBinding;
import analytics.Analytics;
import app.binding.MediaPlayerBinding;
import app.binding.SongListBinding;
import app.binding.ThumbnailItemBinding;
import app.dispatch.ActionHandler;
import app.dispatch.ConstantSupplier;
import app.dispatch.ValueSupplier;
import app.fileinfo.BackPressLambda;
import app.fileinfo.FileInfoFragment;
import app.fileinfo.InfoUpdateLambda;
import app.fileinfo.VideoInfoFragment;
import player.PlayerFragment;
import premium.PremiumDialog;
import app.main.callbacks.SplashFragmentCallback;
import app.mainboard.callbacks.ThemeFragment;
import app.ui.AppExtensionsKt;
import app.player.VideoPlayerFragment;

import yads.rb_2;
import yads.s61;

import serialization.view.l1_2;

/**
 * One listener for many targets: kind selects the branch and the type target must have. A wrong
 * type throws ClassCastException on click.
 */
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
            case 17: 
                s61.a((s61)this.target, v);
                return;
            case 16: 
                rb_2.a((rb_2)this.target, v);
                return;
            case 15: {
                PlayerFragment fragment = (PlayerFragment)this.target;
                Log.e("TAG", "checkBackPressed theme-1");
                // The back-press work is handed to runWhenAttached rather than run directly here.
                AppExtensionsKt.runWhenAttached(fragment, new ActionHandler(fragment, 6));
                return;
            }
            case 14: {
                MediaPlayerBinding binding = ((VideoPlayerFragment)this.target).binding;
                if (binding != null) {
                    AdViewsBinding adViews = (AdViewsBinding)binding.adViews;
                    if (adViews != null) {
                        View config = (ConstraintLayout)adViews.config;
                        if (config != null) {
                            // 8 is View.GONE. Each level of the binding may be null, in which case
                            // the click does nothing.
                            config.setVisibility(8);
                        }
                    }
                }
                return;
            }
            case 13: 
                IntegrationInspectorActivity.d((IntegrationInspectorActivity)this.target, v);
                return;
            case 12: {
                SplashFragment fragment = (SplashFragment)this.target;
                analytics.AnalyticsLog analytics = Analytics.instance;
                analytics.logEvent("sp_sc_get_started_btn");
                // Each event is flushed right after being logged.
                AppComponent.flush();
                // The get-started event is also logged under a second name, but only outside the
                // first session.
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    analytics.logEvent("fo_get_start_btn_press");
                    AppComponent.flush();
                }
                AppExtensionsKt.runWhenAttached(fragment, new SplashFragmentCallback(fragment, 4));
                return;
            }
            case 11: {
                OnBoardLanguageAfterSplash screen = (OnBoardLanguageAfterSplash)this.target;
                // Language completion is logged only outside the first session; navigation happens
                // either way.
                if (!KoinStart.Companion.getIS_FIRST_SESSION()) {
                    Analytics.instance.logEvent("fo_lang_activity_done");
                    AppComponent.flush();
                }
                screen.navigateForward(true);
                return;
            }
            case 10: {
                ThemeFragment fragment = (ThemeFragment)this.target;
                FragmentActivity activity = fragment.getActivity();
                AppCompatActivity compatActivity;
                if (activity instanceof AppCompatActivity) {
                    compatActivity = (AppCompatActivity)activity;
                } else {
                    compatActivity = null;
                }
                // Without an AppCompatActivity host the click is ignored.
                if (compatActivity != null) {
                    // Premium holds if either the view model flag or the stored preference is set;
                    // only when both are false is the dialog shown instead of applying the theme.
                    if (!fragment.getViewModel().premium && !fragment.getViewModel().repository.preferences.getBoolean("is_premium")) {
                        PremiumDialog.show(compatActivity, new ValueSupplier(fragment, 4), new ConstantSupplier(3), null);
                    } else {
                        fragment.applyTheme();
                    }
                }
                return;
            }
            case 9: {
                VideoInfoFragment fragment = (VideoInfoFragment)this.target;
                AppExtensionsKt.runWhenAttached(fragment, new BackPressLambda(fragment, 1));
                return;
            }
            case 8: {
                FileInfoFragment fragment = (FileInfoFragment)this.target;
                AppExtensionsKt.runWhenAttached(fragment, new InfoUpdateLambda(fragment, 2));
                return;
            }
            case 7: 
                O3.a((O3)this.target, v);
                return;
            case 6: 
                Em.a((Fm)this.target, v);
                return;
            case 5: 
                C3.a((C3)this.target, v);
                return;
            case 4: {
                AdLoadParams controls = (AdLoadParams)this.target;
                // Every click here restarts the auto-hide timer; ids other than the two overflow
                // buttons do nothing more.
                controls.resetHideTimeout();
                if (v.getId() == R.id.exo_overflow_show) {
                    controls.overflowShowAnimator.start();
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    controls.overflowHideAnimator.start();
                }
                return;
            }
            case 3: {
                RatingHandler owner = ((MaxAppOpenHandler)this.target).owner;
                l1_2 player = owner.player;
                // With no player the click has no effect and the settings window stays open.
                if (player != null) {
                    p7.g parameters = ((z5.v)player).U();
                    l1_2 currentPlayer = owner.player;
                    parameters.getClass();
                    // New parameters are built from the current ones, so settings not changed here
                    // are kept.
                    p7.f builder = new p7.f(parameters);
                    builder.a(3);
                    builder.u = -3;
                    p7.g updated = new p7.g(builder);
                    ((z5.v)currentPlayer).j0(updated);
                    owner.settingsWindow.dismiss();
                }
                return;
            }
            case 2: {
                BottomSheetCallback holder = (BottomSheetCallback)this.target;
                RatingHandler owner = holder.owner;
                int position = holder.getAdapterPosition();
                View anchor = owner.settingsButton;
                // Row 0 opens the options list, row 1 the track list; any other row just closes
                // the window.
                if (position == 0) {
                    OptionsAdapter adapter = owner.optionsAdapter;
                    // getClass here throws NullPointerException if settingsButton is null.
                    anchor.getClass();
                    owner.displaySettingsWindow(adapter, anchor);
                } else if (position == 1) {
                    AutoTrackItem adapter = owner.trackAdapter;
                    anchor.getClass();
                    owner.displaySettingsWindow(adapter, anchor);
                } else {
                    owner.settingsWindow.dismiss();
                }
                return;
            }
            case 1: {
                RatingHandler owner = ((AutoTrackItem)this.target).owner;
                l1_2 player = owner.player;
                if (player != null) {
                    p7.g parameters = ((z5.v)player).U();
                    l1_2 currentPlayer = owner.player;
                    int apiLevel = t7.z_2.a;
                    p7.f builder = new p7.f(parameters);
                    builder.a(1);
                    builder.e(1);
                    p7.g updated = new p7.g(builder);
                    ((z5.v)currentPlayer).j0(updated);
                    SettingsAdapter settingsAdapter = owner.settingsAdapter;
                    String autoText = owner.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the settings subtexts is set to the "auto" label once the new
                    // parameters are applied.
                    settingsAdapter.subtexts[1] = autoText;
                    owner.settingsWindow.dismiss();
                }
                return;
            }
            case 0: 
                RatingHandler.handleClick((RatingHandler)this.target);
                return;
            default: {
                MainActivity activity = null;
                // The header's context must be MainActivity with a main fragment; otherwise the
                // click is ignored.
                View thumbnail = (AppCompatImageView)((ThumbnailItemBinding)((SongListBinding)this.target).header).thumbnail;
                Context context;
                if (thumbnail != null) {
                    context = thumbnail.getContext();
                } else {
                    context = null;
                }
                if (context instanceof MainActivity) {
                    activity = (MainActivity)context;
                }
                if (activity != null) {
                    MainFragment mainFragment = activity.mainFragment;
                    if (mainFragment != null) {
                        mainFragment.onHeaderIconClick();
                    }
                }
                return;
            }
        }
    }
}
