/*
 * Maps a fixed integer index to one value, produced anew each time invoke runs. Most indexes call
 * a static message method on another class. Indexes 13 to 15 return the main, IO and default
 * coroutine dispatchers, and the rest return fixed strings. The index is set once in the
 * constructor, so one instance always yields the same kind of value.
 */
package com.drabenex.xmediator.core.infrastructure.datastore;

import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.AnrHandler;
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.CrashHandler;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorReportFactory;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashesRepository;
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepositoryDefault;
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService;
import com.drabenex.xmediator.core.utils.AdvertisingIdRetrieverCoroutine;
import com.drabenex.xmediator.core.utils.CoroutineDispatchers;
import com.drabenex.xmediator.core.utils.TimeUtils;
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger$lifecycleObserver$1;
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration;
import com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class LazyDependencyProvider implements Function0 {

    /**
     * Selects the switch branch, and being final it cannot change between calls.
     */
    public final int index;

    public LazyDependencyProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // The return type depends on the branch: index 14 gives the IO dispatcher object, while
        // index 0 gives whatever readLogMessage returns. Callers must cast to match the index they
        // built with.
        switch (this.index) {
            case 0:
                // Indexes 0 and 1 share the key text "circuit_breaker", passed to the read and the
                // save message methods respectively.
                return DataStoreRemoteConfigRepository.readLogMessage("circuit_breaker");
            case 1:
                return DataStoreRemoteConfigRepository.saveLogMessage("circuit_breaker");
            case 2:
                return DataStoreWaterfallCache.cleanLogMessage();
            case 3:
                // Cases 2 and 3 both go to DataStoreWaterfallCache, to its clean and cleaner-delay
                // message methods.
                return DataStoreWaterfallCache.cleanerDelayLogMessage();
            case 4:
                return AnrHandler.anrLogMessage();
            case 5:
                return CrashHandler.crashLogMessage();
            case 6:
                return ErrorReportFactory.reportLogMessage();
            case 7:
                return NativeCrashesRepository.unsupportedLogMessage();
            case 8:
                return InitializationRepositoryDefault.initializationLogMessage();
            case 9:
                return InitializationRepositoryDefault.initializationResultLogMessage();
            case 10:
                return MediationNetworkMappingService.cleanAllLogMessage();
            case 11:
                // Indexes 11 and 12 pair the failure and success messages of
                // AdvertisingIdRetrieverCoroutine, so swapping the numbers swaps which one a
                // caller gets.
                return AdvertisingIdRetrieverCoroutine.getFailureMessage();
            case 12:
                return AdvertisingIdRetrieverCoroutine.getSuccessMessage();
            case 13:
                // Dispatchers are looked up on each invoke rather than captured at construction,
                // so building the provider touches no dispatcher.
                return kotlinx.coroutines.Dispatchers.getMain();
            case 14:
                return kotlinx.coroutines.Dispatchers.getIO();
            case 15:
                return kotlinx.coroutines.Dispatchers.getDefault();
            case 16:
                return TimeUtils.logMessage();
            case 17:
                return AppLifecycleLogger$lifecycleObserver$1.onBackgroundLogMessage();
            case 18:
                return AppLifecycleLogger$lifecycleObserver$1.onForegroundLogMessage();
            case 19:
                return LoggersConfiguration.noSharingConfigurationLogMessage();
            case 20:
                WeakReference weakReference = XMediatorMaxMediationNetwork.activityReference;
                return "createVideoBidderAdapter";
            case 21:
                WeakReference weakReference2 = XMediatorMaxMediationNetwork.activityReference;
                return "createInterstitialBidderAdapter";
            case 22:
                WeakReference weakReference3 = XMediatorMaxMediationNetwork.activityReference;
                return "initialize XMediatorMaxMediationNetwork";
            case 23:
                AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
                return "Init Applovin Sdk";
            case 24:
                AppLovinInitializer appLovinInitializer2 = AppLovinInitializer.INSTANCE;
                return "Sdk was possibly initialized outside of X3M.";
            case 25:
                return MaxDebuggerUtilsKt.debuggerLogMessage();
            case 26:
                return MaxDebuggerUtilsKt.debuggerErrorLogMessage();
            case 27:
                return "onDestroy";
            case 28:
                return "onLoad";
            // Any index without its own case, such as 29 or -1, ends here and gets "onAdClicked",
            // so an out-of-range index raises no error.
            default:
                return "onAdClicked";
        }
    }
}
