/*
 * Defers building one log message from a Map until invoke runs, with kind choosing which of eleven
 * builders receives the map. Values 0 to 9 map to fixed builders spanning stats reports, adapter
 * versions, network mappings, viewability configuration and several mediation networks; any other
 * value, negatives included, falls to the PangleLoadParams error builder.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider;
import com.drabenex.xmediator.core.infrastructure.repositories.MediationNetworkMappingService;
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInitializer;
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams;
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class StatsProviderInvoker implements Function0 {

    public final Map params;
    /**
     * Selector fixed at construction; for example kind 8 with a HashMap holding a=1 gives
     * "BidToken success: {a=1}".
     */
    public final int kind;

    public StatsProviderInvoker(Map params, int kind) {
        this.kind = kind;
        this.params = params;
    }

    @Override
    public Object invoke() {
        int kind = this.kind;
        Map params = this.params;
        switch (kind) {
        case 0: return DefaultStatsCollector.reportsMessage(params);
        case 1: return AdapterVersionsProvider.adapterVersionsMessage(params);
        case 2: return MediationNetworkMappingService.updateMappingsLogMessage(params);
        case 3: return MediationNetworkMappingService.restoreMappingsLogMessage(params);
        case 4: return ViewabilityConfigurationService.updateConfigurationsLogMessage(params);
        case 5:
            final AppLovinInitializer appLovinInitializer = AppLovinInitializer.INSTANCE;
            // Built by plain concatenation, so a null params map yields "Set extra params null"
            // rather than an exception.
            return "Set extra params " + params;
        case 6: return ChartboostInitParams.Companion.failureMessage(params);
        case 7: return com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams.Companion.failureMessage(params);
        case 8: return "BidToken success: " + params;
        case 9: return PangleInitParams.Companion.createErrorMessage(params);
        default: return com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams.Companion.createErrorMessage(params);
        }
    }

}
