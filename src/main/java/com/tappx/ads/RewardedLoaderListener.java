/*
 * Relays rewarded loader callbacks to the listeners held on its GoogleRewardedAdapter owner,
 * reading them through the adapter's static accessors. Each event checks its listener first, so an
 * unset listener drops the event. A successful load also records the owner's response tracking
 * data, and a load failure is reported as NO_FILL. Video start maps to onShown and playback
 * failure to onShowFailed.
 */
package com.tappx.ads;

import com.tappx.internal.sdk.android.mediation.google.GoogleRewardedLoader;

public final class RewardedLoaderListener implements GoogleRewardedLoader.Listener{

    public final GoogleRewardedAdapter owner;

    public RewardedLoaderListener(GoogleRewardedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardedLoaded(GoogleRewardedLoader loader) {
        AdInfo2.Listener listener = GoogleRewardedAdapter.getLoadListener(owner);
        if (listener != null) {
            listener.onLoaded(owner);
        }
        // Runs outside the null check, so tracking is recorded whether or not a load listener is
        // set; it relies on the owner already holding a response.
        owner.getTracker().record(GoogleRewardedAdapter.getResponse(owner).getTrackingData());
    }

    @Override
    public final void onRewardedLoadFailed(GoogleRewardedLoader loader) {
        AdInfo2.Listener listener = GoogleRewardedAdapter.getLoadListener(owner);
        if (listener != null) {
            listener.onFailed(owner, AdError2.NO_FILL);
        }
    }

    @Override
    public final void onRewardedVideoStart(GoogleRewardedLoader loader) {
        if (GoogleRewardedAdapter.getStartListener(owner) != null) {
            // The check and the call use separate accessors, each reading the owner's listener
            // anew.
            GoogleRewardedAdapter.startListener(owner).onShown(owner);
        }
    }

    @Override
    public final void onRewardedVideoClicked(GoogleRewardedLoader loader) {
        if (GoogleRewardedAdapter.getClickedListener(owner) != null) {
            GoogleRewardedAdapter.clickedListener(owner).onClicked(owner);
        }
    }

    @Override
    public final void onRewardedVideoClosed(GoogleRewardedLoader loader) {
        if (GoogleRewardedAdapter.getClosedListener(owner) != null) {
            GoogleRewardedAdapter.closedListener(owner).onClosed(owner);
        }
    }

    @Override
    public final void onRewardedVideoCompleted(GoogleRewardedLoader loader) {
        if (GoogleRewardedAdapter.getCompletedListener(owner) != null) {
            GoogleRewardedAdapter.completedListener(owner).onCompleted(owner);
        }
    }

    @Override
    public final void onRewardedVideoPlaybackFailed(GoogleRewardedLoader loader) {
        if (GoogleRewardedAdapter.getPlaybackFailedListener(owner) != null) {
            GoogleRewardedAdapter.playbackFailedListener(owner).onShowFailed(owner);
        }
    }

}
