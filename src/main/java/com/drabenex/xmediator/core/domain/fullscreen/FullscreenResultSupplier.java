/*
 * Pairs a FullscreenAd2 with an InternalLoadResult and, when invoked, passes both to one of four
 * message builders picked by the case number given at construction.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;

import kotlin.jvm.functions.Function0;

public final class FullscreenResultSupplier implements Function0 {
    public final int caseId;
    public final FullscreenAd2 fullscreen;
    public final InternalLoadResult loadResult;

    public FullscreenResultSupplier(FullscreenAd2 fullscreenAd2, InternalLoadResult internalLoadResult, int i) {
        this.caseId = i;
        this.fullscreen = fullscreenAd2;
        this.loadResult = internalLoadResult;
    }

    @Override
    public final Object invoke() {
        // Case 0 goes to FullscreenAd2 itself, while the rest go to ShowHandler for dismiss, click
        // and failed-show messages. Numbers above 3 also reach the failed-show branch.
        switch (this.caseId) {
            case 0:
                return FullscreenAd2.describeLoadResult(this.fullscreen, this.loadResult);
            case 1:
                return FullscreenAd2.ShowHandler.dismissWaterfall(this.fullscreen, this.loadResult);
            case 2:
                return FullscreenAd2.ShowHandler.describeClickedResult(this.fullscreen, this.loadResult);
            default:
                return FullscreenAd2.ShowHandler.describeFailedToShowResult(this.fullscreen, this.loadResult);
        }
    }
}
