/*
 * Defers one of five FullscreenAd2 operations on a LoadableResult (resolve, show, load, request or
 * check), picked by the case number set at construction, and returns whatever that call returns.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult;

import kotlin.jvm.functions.Function0;

public final class FullscreenSupplier implements Function0 {
    public final int caseId;
    public final FullscreenAd2 fullscreen;
    public final LoadableResult loadable;

    public FullscreenSupplier(FullscreenAd2 fullscreenAd2, LoadableResult loadableResult, int i) {
        this.caseId = i;
        this.fullscreen = fullscreenAd2;
        this.loadable = loadableResult;
    }

    @Override
    public final Object invoke() {
        // Case 4 is not matched explicitly; it and any other unlisted number, negatives included,
        // run checkLoadable.
        switch (this.caseId) {
            case 0:
                return FullscreenAd2.resolveLoadable(this.fullscreen, this.loadable);
            case 1:
                return FullscreenAd2.showLoadable(this.fullscreen, this.loadable);
            case 2:
                return FullscreenAd2.loadLoadable(this.fullscreen, this.loadable);
            case 3:
                return FullscreenAd2.requestLoadable(this.fullscreen, this.loadable);
            default:
                return FullscreenAd2.checkLoadable(this.fullscreen, this.loadable);
        }
    }
}
