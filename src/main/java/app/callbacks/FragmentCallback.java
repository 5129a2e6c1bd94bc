/*
 * Zero-argument callback whose id picks one native-ad step for an AllTracksClickFragment. Ids 0
 * and 3 flag a reload and call the fragment's onNativeFailed, and id 2 only logs. Ids 1, 4 and all
 * others queue an AllTracksAdCallback through AppExtensionsKt.runWhenAttached. Each call returns
 * Unit.
 */
package app.callbacks;

import android.util.Log;


import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;

import app.ui.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.clickfragment.AllTracksClickFragment;

public final class FragmentCallback implements Function0<Unit> {
    public final int id;
    public final AllTracksClickFragment fragment;

    /**
     * Takes the fragment first and the id second, and the id cannot change afterwards.
     */
    public FragmentCallback(AllTracksClickFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        switch (this.id) {
            case 0: {
                AllTracksClickFragment fragment = this.fragment;
                // The flag is set before onNativeFailed runs, so that handler already sees the
                // reload request.
                fragment.getViewModel().nativeReloadRequested = true;
                fragment.getOnNativeFailed().invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                AllTracksClickFragment fragment = this.fragment;
                Log.i(fragment.getLogTag(), "startNativeBannerExp");
                // Action 8 starts the native banner experiment once the fragment is attached.
                AppExtensionsKt.runWhenAttached(fragment, new AllTracksAdCallback(fragment, 8));
                return Unit.INSTANCE;
            }
            case 2: {
                Log.i(this.fragment.getLogTag(), "loadNative: onAdLoaded");
                return Unit.INSTANCE;
            }
            case 3: {
                AdConfigManager manager = AdConfigManager.HANDLE_HOME_NATIVE_BANNER_EXP;
                // Case 3 does the same as case 0, but only when refresh is enabled. A remote
                // config with nativeRefresh false stops it even if the local config says true, and
                // the local value decides only when the remote fetch returns null.
                AdConfig config = manager.getAdConfig().fetchAdConfigFromRemote("HANDLE_HOME_NATIVE_BANNER_EXP");
                // 远程配置优先，缺失时使用本地配置
                if (config != null ? config.getNativeRefresh() : manager.getAdConfig().getNativeRefresh()) {
                    AllTracksClickFragment fragment = this.fragment;
                    fragment.getViewModel().nativeReloadRequested = true;
                    fragment.getOnNativeFailed().invoke();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                AllTracksClickFragment fragment = this.fragment;
                // Logs the flag as it stands now, which case 0 or case 3 may have set to true.
                Log.i(fragment.getLogTag(), "expTimerCallBack: " + fragment.getViewModel().nativeReloadRequested);
                // Handed to runWhenAttached: action 1 loads the refreshing native ad.
                AppExtensionsKt.runWhenAttached(fragment, new AllTracksAdCallback(fragment, 1));
                return Unit.INSTANCE;
            }

            // Any id other than 0 to 4 lands here and queues action 7 (the refresh timer again).
            default: {
                AllTracksClickFragment fragment = this.fragment;
                AppExtensionsKt.runWhenAttached(fragment, new AllTracksAdCallback(fragment, 7));
                return Unit.INSTANCE;
            }
        }
    }
}
