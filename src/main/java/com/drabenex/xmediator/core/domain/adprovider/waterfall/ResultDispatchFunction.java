/*
 * Wraps a load failure in a no-argument function that builds one of two messages from it, chosen
 * by a fixed id.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult;

import kotlin.jvm.functions.Function0;

// Runs one of two lambda bodies, chosen by id.
public final class ResultDispatchFunction implements Function0 {
    /**
     * Only 0 is special; any other value, such as 1 or -5, selects the network load failure
     * message.
     */
    public final int id;
    public final LoadResult.Failure failure;

    public ResultDispatchFunction(LoadResult.Failure failure, int id) {
        this.id = id;
        this.failure = failure;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return WaterfallInstanceResolver.failureLogMessage(this.failure);
            default:
                return WaterfallResolverExtraTime.networkLoadFailureMessage(this.failure);
        }
    }
}
