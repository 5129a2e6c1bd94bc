/*
 * Defers building one of thirty log messages or values from a single string. The case number
 * routes the call to classes across initialization, consent strings, mediation, purchases, ad
 * tracking, waterfall caching, host switching, error tracking and adapter setup. Cases 27 and up
 * build their text inline instead of calling another class.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.initialization.SdkInitialization;
import com.drabenex.xmediator.core.domain.initialization.SdkInitializer;
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager;
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseFactory;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;
import com.drabenex.xmediator.core.domain.tracking.adopportunity.LoadedAdObjectsRegistry;
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingVerifier;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostIfRequiredCoroutine;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallCache;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitMapper;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorReporter;
import com.drabenex.xmediator.core.infrastructure.repositories.DataStoreMediationNetworkMappingRepository;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdapterBootstrap;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {
    public final int caseId;
    public final String value;

    /**
     * Arguments come as the string, then the case number. The string goes to every branch
     * unchecked, so a null value is forwarded as is, or printed as "null" in the inline messages.
     */
    public StringSupplier(String str, int i) {
        this.caseId = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Cases 2 to 4 describe consent strings for SdkInitialization, 10 to 14 cover
        // WaterfallCacheRepository, 18 to 21 cover DataStoreWaterfallCache and 23 to 25 cover
        // ErrorReporter. Each passes the stored string straight through and returns the callee's
        // result.
        switch (this.caseId) {
            case 0:
                // Case 0 is the only callee from the fullscreen package; it describes a creative
                // id for FullscreenCreativeDetector.
                return FullscreenCreativeDetector.describeCreativeId(this.value);
            case 1:
                return DefaultSettingsInitializer.buildReinitFailureMessage(this.value);
            case 2:
                return SdkInitialization.describeAddtlConsent(this.value);
            case 3:
                return SdkInitialization.describeUsPrivacyString(this.value);
            case 4:
                return SdkInitialization.describeTcString(this.value);
            case 5:
                return SdkInitializer.buildInAppTestingMessage(this.value);
            case 6:
                return ConfigurableNetworkManager.unsupportedVersionMessage(this.value);
            case 7:
                return PurchaseFactory.buildPurchase(this.value);
            case 8:
                return PurchasesRepository.getReportMessage(this.value);
            case 9:
                return LoadedAdObjectsRegistry.removingMessage(this.value);
            case 10:
                return WaterfallCacheRepository.ttlRemovalMessage(this.value);
            case 11:
                return WaterfallCacheRepository.savingResponseMessage(this.value);
            case 12:
                return WaterfallCacheRepository.emptyCacheLogMessage(this.value);
            case 13:
                return WaterfallCacheRepository.cachedResponseMessage(this.value);
            case 14:
                return WaterfallCacheRepository.emptyCacheMessage(this.value);
            case 15:
                // Cases 15 to 17 cover host switching: the switch-to-main-host message, the
                // keep-host message and the ping message, each built around the stored string.
                return NetworkHostStatusServiceDefault.switchingToMainHostMessage(this.value);
            case 16:
                return SwitchHostIfRequiredCoroutine.keepingHostMessage(this.value);
            case 17:
                return PingVerifier.pingingMessage(this.value);
            case 18:
                return DataStoreWaterfallCache.deserializeErrorMessage(this.value);
            case 19:
                return DataStoreWaterfallCache.alreadySavedMessage(this.value);
            case 20:
                return DataStoreWaterfallCache.serializedWaterfallMessage(this.value);
            case 21:
                return DataStoreWaterfallCache.savePlacementMessage(this.value);
            case 22:
                return AppExitMapper.truncationMessage(this.value);
            case 23:
                return ErrorReporter.identity(this.value);
            case 24:
                return ErrorReporter.identityLabel(this.value);
            case 25:
                return ErrorReporter.identityValue(this.value);
            case 26:
                return DataStoreMediationNetworkMappingRepository.buildSaveLogMessage(this.value);
            case 27:
                // Cases 27 and 28 build the preloaded-ad key messages inline; for example, the
                // value k1 yields a message ending "Instance Key: k1 removed".
                return "MaxPreloadedAd: Instance Key: " + this.value + " removed";
            case 28:
                return "MaxPreloadedAd: Instance Key: " + this.value + " added in use";
            // Any number other than 0 to 28 lands here and reports the custom class loader for the
            // stored string; for example, x gives "Custom ClassLoader set for x".
            default:
                Map adapterClassNames = AppLovinAdapterBootstrap.adapterClassNames;
                return "Custom ClassLoader set for " + this.value;
        }
    }
}
