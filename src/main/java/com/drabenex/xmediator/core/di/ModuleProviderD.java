/*
 * Lazily produces one of thirty values selected by a fixed integer. Kinds 0 to 8 call static
 * ServiceLocator methods. Kind 9 and above call static helpers on the ad-repository classes,
 * including the IAF background activity and its nested launch, back-press and sequence types. Kind
 * is final, so an instance always yields the result of the same call. Invoke repeats that call
 * each time rather than storing the result.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryInitializer;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.BannerAdPromise;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableFullscreenAdapter;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterchangeableShowListener;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.InterstitialAsRewardedLoadable;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.PlaceholderAdapter;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.FullscreenAdNotifier;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity.BackPressCallback;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity.LaunchGate;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFBackgroundActivity.SequenceWatcher;

import kotlin.jvm.functions.Function0;

/** Function0 that dispatches to one of several providers selected by kind. */
public final class ModuleProviderD implements Function0<Object>
{
    /**
     * Read only by invoke; values outside 0 to 28 are not rejected and fall to the default branch.
     */
    public final int kind;

    public ModuleProviderD(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        // The cases group by class: 10 to 13 go to InterchangeableFullscreenAdapter, 15 and 16 to
        // InterstitialAsRewardedLoadable, 19 to 21 to IAFBackgroundActivity, 22 to 25 to
        // LaunchGate, and 27 and 28 to SequenceWatcher.
        switch (kind)
        {
            case 0:  return ServiceLocator.a();
            case 1:  return ServiceLocator.e0();
            case 2:  return ServiceLocator.T();
            case 3:  return ServiceLocator.g1();
            case 4:  return ServiceLocator.J0();
            case 5:  return ServiceLocator.L0();
            case 6:  return ServiceLocator.Q();
            case 7:  return ServiceLocator.d0();
            case 8:  return ServiceLocator.R0();
            // From here on the helpers are called without arguments and this class captures
            // nothing, so kind is the only input that decides which value comes back.
            case 9:  return AdRepositoryInitializer.noConfigurationsMessage();
            case 10: return InterchangeableFullscreenAdapter.logRewardedSwappedAsInterstitial();
            case 11: return InterchangeableFullscreenAdapter.logInterstitialInOriginalFormat();
            case 12: return InterchangeableFullscreenAdapter.logRewardedInOriginalFormat();
            case 13: return InterchangeableFullscreenAdapter.logInterstitialSwappedAsRewarded();
            case 14: return InterchangeableShowListener.logSimulateRewardEvent();
            case 15: return InterstitialAsRewardedLoadable.logShowNotShowable();
            case 16: return InterstitialAsRewardedLoadable.logShow();
            case 17: return PlaceholderAdapter.logEmbeddableSetAttempt();
            case 18: return BannerAdPromise.emptyCacheMessage();
            case 19: return IAFBackgroundActivity.readySignalMessage();
            case 20: return IAFBackgroundActivity.onClickMessage();
            case 21: return IAFBackgroundActivity.onCreateMessage();
            case 22: return LaunchGate.prepareForLaunchMessage();
            case 23: return LaunchGate.awaitReadyMessage();
            case 24: return LaunchGate.awaitActivityFinishedMessage();
            case 25: return LaunchGate.onSequenceFinishedMessage();
            case 26: return BackPressCallback.onBackPressedMessage();
            case 27: return SequenceWatcher.collectStartedMessage();
            case 28: return SequenceWatcher.sequenceFinishedMessage();
            // Reached by kind 29 and by every unmatched value, for example -5 or 31.
            default: return FullscreenAdNotifier.notifyShowedMessage();
        }
    }
}
