/*
 * AdViewListener whose callbacks all do nothing; AdManager returns it for a video with no tracking
 * entries.
 */
package com.tappx.ads;

import android.view.View;

public class NoOpAdViewListener implements AdViewListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onVolumeChanged(float volumeLevel) {

    }

    @Override
    public void onElementVisibilityChanged(View childView, ViewElement viewElement) {

    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
