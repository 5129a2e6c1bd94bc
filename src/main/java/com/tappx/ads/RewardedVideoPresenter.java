/*
 * Backs RewardedVideoActivity. A static start builds an intent carrying a Creative and an ad index
 * and launches the activity, and the instance passes the activity's lifecycle, back, result and
 * configuration calls on to a VideoPresenter. onCreate must run first: it makes the window
 * fullscreen, reads the index, creates player controls, and builds a RewardedPresenter from
 * services found through AppContainer and ServiceLocator. As ViewHost it sets content, finishes
 * the activity and applies orientation, and until a presenter exists the pass-through methods do
 * nothing.
 */
package com.tappx.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tappx.sdk.android.RewardedVideoActivity;

public class RewardedVideoPresenter implements VideoPresenter.ViewHost {

    private final RewardedVideoActivity activity;

    private VideoPresenter presenter;

    private VideoPresenter.PlayerControls controls;

    private int adIndex;

    
    public RewardedVideoPresenter(final RewardedVideoActivity activity) {
        this.activity = activity;
    }

    private static Intent createIntent(Context context, Creative converted, int adIndex) {
        final Intent intent = new Intent(context, RewardedVideoActivity.class);
        // NEW_TASK allows start to launch the activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U", converted);
        intent.putExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", adIndex);
        return intent;
    }

    public static void start(Context context, Creative creative, int adIndex) {
        final Intent intent = createIntent(context, creative, adIndex);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity can be resolved, the error is logged with the class name and the
            // caller carries on.
            Object[] msg = {RewardedVideoActivity.class.getName(), "RewardedVideoActivity"};
            Logger3.logError(
                    StringDecoder.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"),
                    msg
            );
        }
    }

    private void abandonAudioFocus() {
        final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    public void pause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void resume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    
    public void onFinish() {
        activity.finish();
    }

    @Override
    
    public void onSetContentView(View view) {
        activity.setContentView(view);
    }

    public void saveState(Bundle bundle) {
        if (presenter != null) {
            presenter.onSaveInstanceState(bundle);
        }
    }

    public static int getAdIndex(Intent intent) {
        // Returns -1 when the intent carries no index extra.
        return intent.getIntExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", -1);
    }

    
    public void onCreate(Bundle savedInstanceState) {
        final Activity host = this.activity;
        // Window features have to be requested before setContentView, which happens only later
        // when the presenter calls onSetContentView.
        host.requestWindowFeature(Window.FEATURE_NO_TITLE);
        host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final int adIdx = getAdIndex(host.getIntent());
        adIndex = adIdx;

        // The controls are made before the presenter because the presenter receives them; if
        // building it throws IllegalStateException, they are released and the activity finishes
        // without showing content.
        controls = PlayerControlsFactory.create(adIdx);

        try {
            this.presenter = createPresenter(savedInstanceState);
        } catch (IllegalStateException e) {
            final VideoPresenter.PlayerControls playerControls = this.controls;
            if (playerControls != null) {
                playerControls.release();
            }
            host.finish();
            return;
        }

        this.presenter.showContent();
    }

    
    private VideoPresenter createPresenter(
            Bundle saved
    ) {
        final AdManager adManager = AppContainer.from(this.activity).getAdManager();
        final SessionState sessionState = ServiceLocator.from(this.activity).getSession();
        final AdSlotState slotState = ServiceLocator.from(this.activity).getSlotState();
        final AdCache adCache = ServiceLocator.from(this.activity).getCache();

        final EventTracker2 eventTracker = AppContainer.from(this.activity).getEventTracker();

        // The intent extras carry the Creative and index written by createIntent, and saved is
        // non-null when the activity is being recreated.
        return new RewardedPresenter(
                this.activity,
                this.activity.getIntent().getExtras(),
                saved,
                this.controls,
                adManager,
                this,
                sessionState,
                slotState,
                adCache,
                new ViewFactory(),
                eventTracker
        );
    }

    public void onConfigChanged(
            Configuration newConfiguration
    ) {
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfiguration);
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Audio focus is abandoned even when no presenter was created.
        abandonAudioFocus();
    }

    
    public boolean handleBackPress() {
        final VideoPresenter p = presenter;
        // Returns true only when the presenter wants to handle back and is playing; with back
        // handling on but playback paused, it returns false.
        if (p != null && p.shouldHandleBack()) {
            return p.isPlaying();
        }
        return false;
    }

    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setOrientation(int screenOrientation) {
        activity.setRequestedOrientation(screenOrientation);
    }
}
