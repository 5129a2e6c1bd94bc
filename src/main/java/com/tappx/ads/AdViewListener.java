/*
 * Callbacks for playback and view events of a video ad: start, volume, visibility of child views,
 * progress, pause and resume.
 */
package com.tappx.ads;

import android.view.View;

public interface AdViewListener {
    void onStart();
    void onVolumeChanged(float volumeLevel);
    void onElementVisibilityChanged(View childView, ViewElement viewElement);
    void onProgress(ProgressEvent progressEvent);
    void onPause();
    void onResume();
}
