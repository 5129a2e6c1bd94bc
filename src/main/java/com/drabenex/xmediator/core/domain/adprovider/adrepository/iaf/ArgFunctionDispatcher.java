/*
 * Packs thirty one-argument static calls into a single Function0 type. The constructor stores an
 * index and an untyped argument; invoke casts that argument to the type the chosen call takes and
 * returns the call's result. The call runs afresh on each invoke, so nothing is computed or
 * checked at construction. The caller must pair each index with an argument of the matching
 * runtime type, because a mismatch surfaces only when invoke runs, as a ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import android.view.View;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.api.entities.HttpError;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFillerService;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.NativeAdPromise;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdTypeConfig;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration;
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceInitializer;
import com.drabenex.xmediator.core.domain.banner.BannerNetworkLoadListener;
import com.drabenex.xmediator.core.domain.banner.RefreshInterval;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker2;
import com.drabenex.xmediator.core.domain.cache.InstanceCacheImpl;
import com.drabenex.xmediator.core.domain.capping.domain.entities.Decision;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomation;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult;
import com.drabenex.xmediator.core.domain.consent.DefaultConsentInformationRepository;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd2;
import com.drabenex.xmediator.core.domain.initialization.DefaultSettingsInitializer;
import com.drabenex.xmediator.core.domain.initialization.InitialSetupCoroutine;
import com.drabenex.xmediator.core.domain.initialization.InitializeNetworksCoroutine;
import com.drabenex.xmediator.core.domain.initialization.SdkInitializer;
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData;
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams;
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig;
import com.drabenex.xmediator.core.domain.initialization.session.SessionInfo;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.native_.NativeAutorefreshManager;
import com.drabenex.xmediator.core.domain.native_.NativeViewInspector;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseNotificationData;
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseRepository;
import com.drabenex.xmediator.core.domain.segmentation.session.CreateNewSessionCoroutine;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSessionStatsRepository;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest;
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAdapterLoader;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.GetBidsDefaultCoroutine;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidBidResolvers;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult2;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Phase;

import kotlin.jvm.functions.Function0;

/* Funciones con 1 argumento */
public final class ArgFunctionDispatcher implements Function0 {
    /**
     * Selects the target: 0 to 28 each name one case, and any other value, negative or above 28,
     * falls into the default.
     */
    public final int index;
    /**
     * Held as Object, so its type is checked only by the cast in the selected case; a null passes
     * every cast and reaches the target as null.
     */
    public final Object argument;

    /**
     * The argument comes before the index here, the reverse of the field order.
     */
    public ArgFunctionDispatcher(Object argument, int index) {
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // For example, index 4 with a Phase runs WaterfallLoader.resolveNextPhaseMessage on it,
        // while index 4 with an AdFormat2 throws ClassCastException instead.
        switch (index) {
            case 0:
                // Indices 0 and 1 go to RuleSelector and AdSequence, so a rule config and an ad
                // format must not trade places.
                return RuleSelector.describeFill((IafConfig.RuleConfig) argument);
            case 1:
                return AdSequence.describeFormat((AdFormat2) argument);
            case 2:
                // Indices 2 to 5 take the native ad promise, the ad type config and the
                // waterfall's Phase and success result.
                return NativeAdPromise.consumeMessage((NativeAdPromise) argument);
            case 3:
                return AdRepositoryFillerService.describeConfig((AdTypeConfig) argument);
            case 4:
                return WaterfallLoader.resolveNextPhaseMessage((Phase) argument);
            case 5:
                return WaterfallInstanceResolver.successLogMessage((LoadResult2.Success) argument);
            case 6:
                // Indices 6 and 7 take an ad quality configuration and an AdapterLoadError for the
                // banner autorefresh call.
                return AdQualityServiceInitializer.initializedMessage((AdQualityServiceConfiguration) argument);
            case 7:
                return BannerNetworkLoadListener.autorefreshFailedMessage((AdapterLoadError) argument);
            case 8:
                // Index 8 passes the ImpressionTracker2 instance itself rather than a value taken
                // from it.
                return ImpressionTracker2.describeObstruction((ImpressionTracker2) argument);
            case 9:
                return InstanceCacheImpl.alreadyLoadedMessage((WaterfallInstanceResolutionInfo) argument);
            case 10:
                return CMPAutomation.automationCompleteMessage((CMPAutomationResult.Status) argument);
            case 11:
                return DefaultConsentInformationRepository.toLogString((ConsentInformation) argument);
            case 12:
                // FullscreenAd2 serves two indices, told apart only by the index: 12 needs a
                // LoadableResult and 13 a capping Decision.
                return FullscreenAd2.describeLoadable((LoadableResult) argument);
            case 13:
                return FullscreenAd2.describeDecision((Decision) argument);
            case 14:
                return InitialSetupCoroutine.describeForegroundState((DefaultSettingsInitializer) argument);
            case 15:
                return InitializeNetworksCoroutine.describePreInitialization((InitializationData) argument);
            case 16:
                // SdkInitializer also has two targets: 16 takes InitializationParams and 17 takes
                // an HttpError.
                return SdkInitializer.buildInitRequestMessage((InitializationParams) argument);
            case 17:
                return SdkInitializer.buildInitFailureMessage((HttpError) argument);
            case 18:
                // Index 18 accepts any Android View; 19 takes a RefreshInterval for the native
                // autorefresh call.
                return NativeViewInspector.describeView((View) argument);
            case 19:
                return NativeAutorefreshManager.configureLogMessage((RefreshInterval) argument);
            case 20:
                // Indices 20 to 22 take purchase notification data, session info and an AdType.
                return ApiPurchaseRepository.currencyErrorMessage((PurchaseNotificationData) argument);
            case 21:
                return CreateNewSessionCoroutine.newSessionMessage((SessionInfo) argument);
            case 22:
                return RoomSessionStatsRepository.closeAttemptMessage((AdType) argument);
            case 23:
                // Index 23 passes the BatchNotifierServiceDefault itself, while 24 passes a
                // BatchRequest to its nested SendEventsCoroutine.
                return BatchNotifierServiceDefault.sleepingMessage((BatchNotifierServiceDefault) argument);
            case 24:
                return BatchNotifierServiceDefault.SendEventsCoroutine.sendMessage((BatchRequest) argument);
            case 25:
                return UserPropertiesStore.logMessage((UserProperties) argument);
            case 26:
                return WaterfallResolverExtraTime.networkLoadSuccessMessage((InstanceResult2.Success) argument);
            case 27:
                // Either.Error is cast raw, so no type argument is checked here.
                return WaterfallAdapterLoader.describeError((Either.Error) argument);
            case 28:
                return GetBidsDefaultCoroutine.biddingInstancesLabel((PrebidBidResolvers) argument);
            // Catch-all: any index not matched above, including a wrong one, casts the argument to
            // NetworkConfig.
            default:
                return GetBidsDefaultCoroutine.ClientBidResultsCollector.noBidConfigMessage((NetworkConfig) argument);
        }
    }
}
