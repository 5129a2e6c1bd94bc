/*
 * Zero-argument Kotlin callback for MusicHomeFragment whose invoke dispatches on the action code
 * and always returns Unit.INSTANCE. Codes 0, 1 and 2 queue MainActivityAction codes 6, 5 and 7
 * through runWhenAttached. Code 3 always flags a native reload on the view model and then runs the
 * fragment's retry task. Any other code does the same only when the HANDLE_AUDIO_NATIVE_BANNER_EXP
 * config has native refresh enabled.
 */
package adholder;

import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;

import app.library.MainViewModel;
import app.ui.AppExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdRefreshAction implements Function0<Unit> {
    public final int switching_field;
    public final MusicHomeFragment user_fragment;

    public AdRefreshAction(MusicHomeFragment musicHomeFragment, int action) {
        this.switching_field = action;
        this.user_fragment = musicHomeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        int action = this.switching_field;
        MusicHomeFragment musicHomeFragment = this.user_fragment;
        // The mapping is not in order (0→6, 1→5, 2→7), so check each case when adding or changing
        // one.
        switch (action) {
            case 0:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 6));
                return Unit.INSTANCE;
            case 1:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 5));
                return Unit.INSTANCE;
            case 2:
                AppExtensionsKt.runWhenAttached(musicHomeFragment, new MainActivityAction(musicHomeFragment, 7));
                return Unit.INSTANCE;
            case 3:
                MainViewModel viewModel = musicHomeFragment.getViewModel();
                // The flag is set before the retry task is invoked, so the task runs with the flag
                // already true.
                viewModel.nativeReloadRequested = true;
                musicHomeFragment.getRetryTask().invoke();
                return Unit.INSTANCE;
            default:
                // Reload only when native ad refresh is enabled, preferring the remote config
                AdConfigManager adConfigManager = AdConfigManager.HANDLE_AUDIO_NATIVE_BANNER_EXP;
                AdConfig adConfig = adConfigManager.getAdConfig().fetchAdConfigFromRemote("HANDLE_AUDIO_NATIVE_BANNER_EXP");
                // Example: if the remote fetch returns null, the local config's getNativeRefresh
                // decides. A non-null remote config always decides, even when it reports false.
                if (adConfig != null ? adConfig.getNativeRefresh() : adConfigManager.getAdConfig().getNativeRefresh()) {
                    MainViewModel viewModel2 = musicHomeFragment.getViewModel();
                    viewModel2.nativeReloadRequested = true;
                    musicHomeFragment.getRetryTask().invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
