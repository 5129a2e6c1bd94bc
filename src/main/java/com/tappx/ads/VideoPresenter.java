/*
 * Base for full-screen video presenters. Subclasses supply the VideoView and lifecycle handling,
 * while this class owns a RelativeLayout, the host callbacks and optional player controls.
 * showContent puts the video into the layout and hands the layout to the host. A playback error
 * stops the controls, and the host is finished only when an end card exists.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public abstract class VideoPresenter {

    private final Context context;
    private final ViewHost listener;
    private final RelativeLayout layout;
    protected final PlayerControls controller;

    public VideoPresenter(Context context, PlayerControls displayController, ViewHost viewHost) {
        this.context = context;
        this.listener = viewHost;

        this.controller = displayController;

        layout = new RelativeLayout(context);
        // The layout is registered as soon as the presenter is built, before any content is added.
        AdViewRegistry.register(layout);
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract VideoView getVideoView();

    public abstract boolean isPlaying();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public boolean shouldHandleBack() {
        return true;
    }

    public ViewHost getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void showContent() {
        RelativeLayout.LayoutParams params = com.applovin.impl.u8_2.e(-1, -2, 13);
        // Index 0 puts the video beneath earlier children. Android's addView throws
        // IllegalStateException if the video view already has a parent, so each view can be shown
        // once.
        layout.addView(getVideoView(), 0, params);
        listener.onSetContentView(layout);
    }

    public void finishIfNeeded(boolean playPostroll) {
        if (playPostroll) {
            listener.onFinish();
        }
    }

    /**
     * Without an end card the host stays open after the error.
     */
    public void onPlaybackError(boolean hasEndCard) {
        Logger3.logWarning("Could not play the video");

        if (controller != null) {
            controller.stop();
        }
        if (hasEndCard) {
            listener.onFinish();
        }
    }

    public interface PlayerControls {
        void start();

        void pause();

        void stop();

        void show();

        void hide();
    }

    public interface ViewHost {
        void setOrientation(int orientation);

        void onFinish();

        void onSetContentView(View view);
    }
}
