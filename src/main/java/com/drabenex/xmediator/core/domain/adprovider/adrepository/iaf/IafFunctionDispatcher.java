/*
 * Zero-argument counterpart of the index dispatchers: the stored index alone selects one of thirty
 * static calls, and invoke returns that call's result each time it runs. Nothing is evaluated at
 * construction, so invoking one instance repeatedly just repeats the call.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

import com.drabenex.xmediator.core.domain.adprovider.AdProviderService;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FullscreenAdPromise;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;

import kotlin.jvm.functions.Function0;

/* Funciones con no argumentos */
public final class IafFunctionDispatcher implements Function0 {
    /**
     * Values 0 to 28 name individual cases; every other value reaches the default.
     */
    public final int index;

    public IafFunctionDispatcher(int index) { this.index = index; }

    @Override
    public final Object invoke() {
        switch (index) {
            // Indices 0 and 1 go to FullscreenAdNotifier's click and close messages, and 2 to the
            // repository service start.
            case 0:
                return FullscreenAdNotifier.notifyClickMessage();
            case 1:
                return FullscreenAdNotifier.notifyCloseMessage();
            case 2:
                return IAFFullscreenAdRepositoryService.startMessage();
            case 3:
                // Indices 3 through 17 all target IafFullscreenLoadable, covering load, show,
                // sub-ad events, rewards and destroy.
                return IafFullscreenLoadable.willShowNextAdMessage();
            case 4:
                return IafFullscreenLoadable.sequenceStartMessage();
            case 5:
                return IafFullscreenLoadable.loadCalledMessage();
            case 6:
                return IafFullscreenLoadable.sequenceSuccessMessage();
            case 7:
                return IafFullscreenLoadable.impressionDataErrorMessage();
            case 8:
                return IafFullscreenLoadable.willShowFirstAdMessage();
            case 9:
                return IafFullscreenLoadable.subAdShowedMessage() ;
            case 10:
                return IafFullscreenLoadable.subAdClickedMessage();
            case 11:
                return IafFullscreenLoadable.simulatedRewardMessage();
            case 12:
                return IafFullscreenLoadable.subAdDismissedMessage();
            case 13:
                return IafFullscreenLoadable.destroyCalledMessage();
            case 14:
                return IafFullscreenLoadable.subAdEarnRewardMessage();
            case 15:
                return IafFullscreenLoadable.realRewardMessage();
            case 16:
                return IafFullscreenLoadable.showCalledMessage();
            case 17:
                return IafFullscreenLoadable.backgroundSequenceStartMessage();
            case 18:
                // Indices 18 to 20 belong to rule selection and the ad sequence; 21 and 22 go to
                // the fullscreen promise and the provider service.
                return RuleSelector.nullTargetMessage();
            case 19:
                return AdSequence.statusMessage();
            case 20:
                return AdSequence.resultMessage();
            case 21:
                return FullscreenAdPromise.fullscreenCallingMessage();
            case 22:
                return AdProviderService.startMessage();
            case 23:
                // Indices 23 to 28 and the default all call WaterfallLoader, so an out-of-range
                // index still yields a WaterfallLoader result.
                return WaterfallLoader.unmatchedNotifyingMessage();
            case 24:
                return WaterfallLoader.previousResultMessage();
            case 25:
                return WaterfallLoader.postbidFilledMessage();
            case 26:
                return WaterfallLoader.postbidNullLoadableMessage();
            case 27:
                return WaterfallLoader.postbidNoFillMessage();
            case 28:
                return WaterfallLoader.mainPhaseLoadedMessage();
            // Reached by 29 and by any index outside 0 to 28.
            default:
                return WaterfallLoader.postbidNoFillNullLoadableMessage();
        }
    }
}
