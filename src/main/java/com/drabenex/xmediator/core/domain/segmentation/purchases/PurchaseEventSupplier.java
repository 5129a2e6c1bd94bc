/*
 * Defers building a log message about one PurchaseEvent until invoke is called, then routes it by
 * classId to one of two message builders.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.jvm.functions.Function0;

// Message suppliers over one PurchaseEvent, chosen by classId.
public final class PurchaseEventSupplier implements Function0 {
    public final int classId;
    public final PurchaseEvent event;

    public PurchaseEventSupplier(PurchaseEvent purchaseEvent, int classId) {
        this.classId = classId;
        this.event = purchaseEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PurchaseFactory.purchaseEventMessage(this.event);
            // Any classId other than 0, negatives included, takes this branch.
            default:
                return PurchaseEventMapper.purchaseEventMessage(this.event);
        }
    }
}
