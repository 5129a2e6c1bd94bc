/*
 * Callback for AudioPlayerFragment2 whose kind picks a response to timer and ad events. The
 * responses are passing PlayerCallback actions to runWhenAttached, marking the timer expired and
 * notifying speedListenerB, hiding the ad container when no refresh native ad is loaded, and
 * handling the outcomes of the exit interstitial. Every branch returns Unit.INSTANCE.
 */
package app.player;

import android.util.Log;
import android.widget.FrameLayout;


import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;
import com.hm.admanagerx.AdsManagerX;

import app.ui.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeAdTask implements Function0<Unit> {

    public final int kind;

    public NativeAdTask(final AudioPlayerFragment2 fragment0, final int type) {
        this.kind = type;
        fragment = fragment0;
    }

    @Override
    public final Unit invoke() {
        final Unit result;
        switch (this.kind) {
            // Logs the view model's timer flag, then passes PlayerCallback code 4 to
            // runWhenAttached.
            case 0:
                Log.i(fragment.logTag, "expTimerCallBack: " + fragment.getViewModel().timerExpired);
                AppExtensionsKt.runWhenAttached(fragment, new PlayerCallback(fragment, 4));
                result = Unit.INSTANCE;
                break;
            case 1:
                AppExtensionsKt.runWhenAttached(fragment, new PlayerCallback(fragment, 6));
                result = Unit.INSTANCE;
                break;
            case 2:
                // The flag is set before the listener runs, so the listener reads it as true.
                fragment.getViewModel().timerExpired = true;
                fragment.speedListenerB.invoke();
                result = Unit.INSTANCE;
                break;
            case 3:
                // A loaded refresh ad leaves the container as it is; otherwise the container, if
                // bound, is hidden.
                if (AdsManagerX.INSTANCE.isNativeAdLoaded(AdConfigManager.AUDIO_NATIVE_REFRESH_AD)) {
                    result = Unit.INSTANCE;
                } else {
                    final FrameLayout adContainer = fragment.adContainer;
                    if (adContainer != null) {
                        AppExtensionsKt.hideView(adContainer);
                    }
                    result = Unit.INSTANCE;
                }
                break;
            case 4:
                AppExtensionsKt.runWhenAttached(fragment, new PlayerCallback(fragment, 26));
                result = Unit.INSTANCE;
                break;
            case 5:
                Log.i(fragment.logTag, "loadNative: onNativeAdFailedToLoad");
                result = Unit.INSTANCE;
                break;
            case 6:
                // Remote config for this key wins, and a null result falls back to the local
                // config's nativeRefresh. Example: with a null remote result and local
                // nativeRefresh true, the timer expires just as in kind 2.
                AdConfig adConfig = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.getAdConfig().fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP");
                if (adConfig != null ? adConfig.getNativeRefresh() : AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP.getAdConfig().getNativeRefresh()) {
                    fragment.getViewModel().timerExpired = true;
                    fragment.speedListenerB.invoke();
                }
                result = Unit.INSTANCE;
                break;
            case 7:
                // A failed exit ad still sets isInterstitialReady to true.
                fragment.isInterstitialReady = true;
                Log.d("CHECK_ADMOB_AD", "AudioPlayer-Exit-Failed");
                result = Unit.INSTANCE;
                break;
            // Kind 8 and any higher value land here and call launchCollectWhileResumed on the
            // fragment.
            default:
                Log.d("CHECK_ADMOB_AD", "AudioPlayer-Exit-close");
                LifecycleCollectCoroutineKt.launchCollectWhileResumed(fragment);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
    /**
     * Set once in the constructor and read by every branch of invoke.
     */
    public final AudioPlayerFragment2 fragment;
}
