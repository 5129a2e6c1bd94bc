/*
 * Ad-load step for an AllTracksClickFragment. With id 0 it loads a native ad into the container
 * when adConfig.getAdType() is 1. With id 1 it logs a native load failure and loads a banner when
 * the type is 2. For any other type, the step does nothing beyond the log.
 */
package app.callbacks;

import android.util.Log;
import android.widget.FrameLayout;

import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;

public final class NativeAdLoadAction implements Function0<Unit> {
    public final int id;
    public final AdConfig adConfig;
    public final AllTracksClickFragment fragment;
    public final FrameLayout container;
    public final AdConfigManager adConfigManager;

    /**
     * Passing the AdConfig first gives id 0, and only the parameter order tells this constructor
     * apart from the one that takes the fragment first.
     */
    public NativeAdLoadAction(AdConfig adConfig, AllTracksClickFragment fragment, FrameLayout container, AdConfigManager adConfigManager) {
        this.id = 0;
        this.adConfig = adConfig;
        this.fragment = fragment;
        this.container = container;
        this.adConfigManager = adConfigManager;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0: {
                if (this.adConfig.getAdType() == 1) {
                    this.fragment.loadNativeAd(this.adConfigManager, this.container);
                }

                return Unit.INSTANCE;
            }
            default: {
                AllTracksClickFragment fragment = this.fragment;
                Log.i(fragment.getLogTag(), "loadNative: onNativeAdFailedToLoad");
                // For example, a type of 2 makes id 0 skip loading, while id 1 falls back to the
                // banner.
                if (this.adConfig.getAdType() == 2) {
                    fragment.loadBannerAd(this.adConfigManager, this.container);
                }

                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Passing the fragment first gives id 1, the failure path, so swapping the first two arguments
     * switches behaviour.
     */
    public NativeAdLoadAction(AllTracksClickFragment fragment, AdConfig adConfig, FrameLayout container, AdConfigManager adConfigManager) {
        this.id = 1;
        this.fragment = fragment;
        this.adConfig = adConfig;
        this.container = container;
        this.adConfigManager = adConfigManager;
    }
}
