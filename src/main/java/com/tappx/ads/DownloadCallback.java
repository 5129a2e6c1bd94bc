/*
 * Callback for an asset download: started, finished, or failed with a message and the asset URL.
 */
package com.tappx.ads;

abstract public interface DownloadCallback {
    abstract void onFinished();

    abstract void onFailed(String errMsg, String assetUrl);

    abstract void onStarted();
}
