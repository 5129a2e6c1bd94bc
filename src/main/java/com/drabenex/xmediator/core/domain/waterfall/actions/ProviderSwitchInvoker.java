/*
 * Lets one Function0 type stand for thirty separate no-argument suppliers, so callers can pass a
 * lazily built message by picking a number. invoke does nothing but switch on selector and return
 * the result of a static method. The methods come from the adapter loader, the discarded-instance
 * repository, the never-cache service, the waterfall cache, the API error mapper, the host-switch
 * classes, placement cooldowns and the remote-config repository. No other state is held, so
 * instances with the same selector behave the same.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService;
import com.drabenex.xmediator.core.infrastructure.api.ApiErrorMapper;
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallCacheRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptorUtils;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.SwitchHostIfRequiredCoroutine;
import com.drabenex.xmediator.core.infrastructure.api.networking.PlacementCooldowns;
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreRemoteConfigRepository;

import kotlin.jvm.functions.Function0;

public final class ProviderSwitchInvoker implements Function0 {
    /**
     * The selector fixes which supplier this instance is. It is set once in the constructor and
     * never changes.
     */
    public final int selector;

    public ProviderSwitchInvoker(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 0 and 1 go to AdapterLoaderDefault and 2 and 3 to
        // DiscardedCachedInstancesRepositoryImpl. Cases 4 to 10 go to
        // NeverConfigurationCacheService. For example, selector 6 returns skipFindMessage.
        switch (this.selector) {
            case 0:
                return AdapterLoaderDefault.loadingLogMessage();
            case 1:
                return AdapterLoaderDefault.loadedLogMessage();
            case 2:
                return DiscardedCachedInstancesRepositoryImpl.discardedMessage();
            case 3:
                return DiscardedCachedInstancesRepositoryImpl.clearedMessage();
            case 4:
                return NeverConfigurationCacheService.disabledMessage();
            case 5:
                return NeverConfigurationCacheService.skipSaveMessage();
            case 6:
                return NeverConfigurationCacheService.skipFindMessage();
            case 7:
                return NeverConfigurationCacheService.skipDiscardMessage();
            case 8:
                return NeverConfigurationCacheService.skipClearMessage();
            case 9:
                return NeverConfigurationCacheService.skipExpireMessage();
            case 10:
                return NeverConfigurationCacheService.skipRemoveMessage();
            // Case 11 goes to WaterfallCacheRepository. Cases 12 to 21 go to ApiErrorMapper, so
            // selector 12 returns timeoutErrorMessage and selector 21 returns
            // connectionErrorMessage.
            case 11:
                return WaterfallCacheRepository.cacheMessage();
            case 12:
                return ApiErrorMapper.timeoutErrorMessage();
            case 13:
                return ApiErrorMapper.networkErrorMessage();
            case 14:
                return ApiErrorMapper.serverErrorMessage();
            case 15:
                return ApiErrorMapper.clientErrorMessage();
            case 16:
                return ApiErrorMapper.parseErrorMessage();
            case 17:
                return ApiErrorMapper.emptyResponseMessage();
            case 18:
                return ApiErrorMapper.unauthorizedMessage();
            case 19:
                return ApiErrorMapper.unknownErrorMessage();
            case 20:
                return ApiErrorMapper.notFoundMessage();
            case 21:
                return ApiErrorMapper.connectionErrorMessage();
            // Cases 22 to 24 go to HostSwitchInterceptorUtils, 25 and 26 to
            // NetworkHostStatusServiceDefault, 27 to SwitchHostIfRequiredCoroutine and 28 to
            // PlacementCooldowns.
            case 22:
                return HostSwitchInterceptorUtils.switchingHostMessage();
            case 23:
                return HostSwitchInterceptorUtils.primaryHostMessage();
            case 24:
                return HostSwitchInterceptorUtils.fallbackHostMessage();
            case 25:
                return NetworkHostStatusServiceDefault.pacingRequiredMessage();
            case 26:
                return NetworkHostStatusServiceDefault.ignoringPreviousAttemptMessage();
            case 27:
                return SwitchHostIfRequiredCoroutine.switchHostMessage();
            case 28:
                return PlacementCooldowns.cooldownMessage();
            // Every value not matched above, such as 29, 100 or -1, returns remoteConfigMessage.
            // An out-of-range selector is therefore never rejected.
            default:
                return DataStoreRemoteConfigRepository.remoteConfigMessage();
        }
    }
}
