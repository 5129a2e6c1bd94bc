/*
 * Handles a player's controls on behalf of one RatingHandler. onClick matches the clicked view
 * against the handler's buttons and issues the matching player call, and onDismiss restarts the
 * controls' hide timer after a popup closes. onEvents turns the player's event flags into the
 * handler's refresh calls. Nothing runs on a click while the handler's player is null, and each
 * button branch ends after acting, so one click triggers at most one command.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tappx.ads.k8_2;

import serialization.view.i1_2;
import serialization.view.j1_2;
import serialization.view.l1_2;

public final class PlayerControlListener implements j1_2, PlaylistStore, View.OnClickListener, PopupWindow.OnDismissListener {
    public final RatingHandler owner;

    public PlayerControlListener(RatingHandler ratingHandler) {
        this.owner = ratingHandler;
    }

    @Override
    public final void onClick(View view) {
        RatingHandler ratingHandler = this.owner;
        ImageView subtitleButton = ratingHandler.subtitleButton;
        View trackButton = ratingHandler.trackButton;
        View optionsButton = ratingHandler.optionsButton;
        View settingsButton = ratingHandler.settingsButton;
        AdLoadParams loadParams = ratingHandler.controls;
        l1_2 player = ratingHandler.player;
        if (player != null) {
            // Any click with a player restarts the hide timeout before the button is identified,
            // even when the view matches no button.
            loadParams.resetHideTimeout();
            if (ratingHandler.nextButton == view) {
                ((k8_2) player).v();
                return;
            }
            if (ratingHandler.previousButton == view) {
                ((k8_2) player).x();
                return;
            }
            if (ratingHandler.fastForwardButton == view) {
                // Fast forward is skipped while the state is 4. Otherwise it calls w with the
                // player's x value and code 12, while rewind calls w with the negated w field and
                // code 11.
                if (((z5.v) player).S() != 4) {
                    z5.v exoPlayer = (z5.v) player;
                    exoPlayer.s0();
                    ((k8_2) player).w(exoPlayer.x, 12);
                    return;
                }
            } else {
                if (ratingHandler.rewindButton == view) {
                    z5.v exoPlayer = (z5.v) player;
                    exoPlayer.s0();
                    ((k8_2) player).w(-exoPlayer.w, 11);
                    return;
                }
                if (ratingHandler.playPauseButton == view) {
                    z5.v exoPlayer = (z5.v) player;
                    int state = exoPlayer.S();
                    // Pauses with h0(false) only when the state is neither 1 nor 4 and R() is
                    // true. Otherwise state 1 first calls a0, state 4 first calls u with K() and
                    // the long constant, and then h0(true) is called.
                    if (state != 1 && state != 4 && exoPlayer.R()) {
                        exoPlayer.h0(false);
                        return;
                    }
                    int currentState = exoPlayer.S();
                    if (currentState == 1) {
                        exoPlayer.a0();
                    } else if (currentState == 4) {
                        exoPlayer.u(exoPlayer.K(), -9223372036854775807L, false);
                    }
                    exoPlayer.h0(true);
                    return;
                }
                if (ratingHandler.repeatToggleButton == view) {
                    z5.v exoPlayer = (z5.v) player;
                    exoPlayer.s0();
                    int mode = exoPlayer.H;
                    int toggleModes = ratingHandler.repeatToggleModes;
                    // Step to the next of the three modes that is allowed by the toggle flags.
                    for (int step = 1; step <= 2; step++) {
                        // Mode 0 is always accepted, flag 1 allows mode 1 and flag 2 allows mode
                        // 2. For example, mode 0 with toggleModes 2 rejects candidate 1 and takes
                        // 2. With toggleModes 0, mode 0 rejects both candidates and stays 0, while
                        // mode 2 takes its first candidate, 0.
                        int candidate = (mode + step) % 3;
                        if (candidate == 0 || (candidate != 1 ? candidate == 2 && (toggleModes & 2) != 0 : (toggleModes & 1) != 0)) {
                            mode = candidate;
                            break;
                        }
                    }
                    exoPlayer.i0(mode);
                    return;
                }
                if (ratingHandler.shuffleButton == view) {
                    z5.v exoPlayer = (z5.v) player;
                    exoPlayer.s0();
                    int enabled = !exoPlayer.I ? 1 : 0;
                    t7.k_2 listeners = exoPlayer.n;
                    exoPlayer.s0();
                    if ((exoPlayer.I ? 1 : 0) != enabled) {
                        exoPlayer.I = enabled != 0;
                        t7.x_2 handler = exoPlayer.m.i;
                        t7.w message = t7.x_2.b();
                        message.a = handler.a.obtainMessage(12, enabled, 0);
                        message.b();
                        listeners.c(9, new io.bidmachine.i_2(enabled != 0, 2));
                        exoPlayer.o0();
                        listeners.b();
                        return;
                    }
                } else {
                    if (settingsButton == view) {
                        // Each popup button cancels the pending hide callbacks before showing its
                        // own adapter's settings window anchored at that button.
                        loadParams.removeHideCallbacks();
                        ratingHandler.displaySettingsWindow(ratingHandler.settingsAdapter, settingsButton);
                        return;
                    }
                    if (optionsButton == view) {
                        loadParams.removeHideCallbacks();
                        ratingHandler.displaySettingsWindow(ratingHandler.optionsAdapter, optionsButton);
                        return;
                    }
                    if (trackButton == view) {
                        loadParams.removeHideCallbacks();
                        ratingHandler.displaySettingsWindow(ratingHandler.trackAdapter, trackButton);
                        return;
                    }
                    if (subtitleButton == view) {
                        loadParams.removeHideCallbacks();
                        ratingHandler.displaySettingsWindow(ratingHandler.textTrackAdapter, subtitleButton);
                    }
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        RatingHandler ratingHandler = this.owner;
        // The hide timeout restarts on dismiss only while resetTimeoutOnDismiss is set.
        if (ratingHandler.resetTimeoutOnDismiss) {
            ratingHandler.controls.resetHideTimeout();
        }
    }

    @Override
    public final void onEvents(l1_2 player, i1_2 events) {
        t7.f flags = events.a;
        // Each group of event flags maps to one refresh: flags 4 or 5 refresh play/pause, and 4, 5
        // or 7 refresh progress. A single batch of events can trigger several refreshes.
        boolean playbackChanged = events.a(4, 5);
        RatingHandler ratingHandler = this.owner;
        if (playbackChanged) {
            ratingHandler.updatePlayPauseButton();
        }
        if (events.a(4, 5, 7)) {
            ratingHandler.updateProgress();
        }
        if (flags.a.get(8)) {
            ratingHandler.updateRepeatModeButton();
        }
        if (flags.a.get(9)) {
            ratingHandler.updateShuffleButton();
        }
        if (events.a(8, 9, 11, 0, 16, 17, 13)) {
            ratingHandler.updateNavigation();
        }
        if (events.a(11, 0)) {
            ratingHandler.updateTimeline();
        }
        if (flags.a.get(12)) {
            ratingHandler.updatePlaybackSpeed();
        }
        if (flags.a.get(2)) {
            ratingHandler.updateTrackLists();
        }
    }
}
