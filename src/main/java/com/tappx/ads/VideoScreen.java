/*
 * Base for full-screen video screens that owns a RelativeLayout and a host that receives content
 * or is finished. Subclasses provide the VideoView and lifecycle handling, and showContent inserts
 * the video at index 0, registers the layout and hands it to the host.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public abstract class VideoScreen {
    private final AdFactory sessionTracker;
    private final Context context;
    private final ScreenHost listener;
    private final RelativeLayout layout;

    public VideoScreen(Context context, ScreenHost viewHost) {
        this.context = context;

        // The ad factory is fetched from the app component during construction, so the context
        // must already resolve one.
        sessionTracker = AppComponent.get(context).getAdFactory();

        listener = viewHost;
        layout = new RelativeLayout(context);
    }

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onCreate(Bundle savedInstanceState);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract VideoView getVideoView();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onStop();

    public boolean shouldHandleBack() {
        return true;
    }

    public ScreenHost getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public void showContent() {
        RelativeLayout.LayoutParams params = com.applovin.impl.u8_2.e(-1, -2, 13);
        layout.addView(getVideoView(), 0, params);
        // Registration happens only when content is shown, after the video is inserted.
        AdViewRegistry.register(layout);
        listener.onSetContentView(layout);
    }

    public void finishIfNeeded(boolean playPostroll) {
        if (playPostroll) {
            listener.onFinish();
        }
    }

    /**
     * Playback is not stopped here; the host is finished only when an end card exists and
     * otherwise stays open.
     */
    public void onPlaybackError(boolean hasEndCard) {
        Logger2.logWarning("Video cannot be played.");

        if (hasEndCard) {
            listener.onFinish();
        }
    }

    public interface ScreenHost {
        void onFinish();

        void onSetContentView(View view);
    }
}
