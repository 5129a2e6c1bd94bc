/*
 * Pairs a batch event with a selector so that a message about the batch is computed only when
 * invoke runs. Selector 0 returns batchEventMessage from DefaultAdOpportunityEventTracker. Any
 * other value returns batchNotifiedMessage from BatchNotifierServiceDefault. One class serves both
 * the tracker and the notifier.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.domain.tracking.batch.BatchEvent;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;

import kotlin.jvm.functions.Function0;

public final class BatchPayloadInvoker implements Function0 {
    public final int selector;
    public final BatchEvent batchEvent;

    public BatchPayloadInvoker(BatchEvent batchEvent, int selector) {
        this.selector = selector;
        this.batchEvent = batchEvent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DefaultAdOpportunityEventTracker.batchEventMessage(this.batchEvent);
            default:
                return BatchNotifierServiceDefault.batchNotifiedMessage(this.batchEvent);
        }
    }
}
