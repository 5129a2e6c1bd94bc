/*
 * Defers building a message about a start and end value until invoke is called. classId picks
 * PurchaseFactory or PurchasesRepository as the builder, and both receive the same pair.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;

import kotlin.jvm.functions.Function0;

// Message suppliers over a pair of long values, chosen by classId.
public final class PurchaseIdSupplier implements Function0 {
    public final int classId;
    public final long start;
    public final long end;

    public PurchaseIdSupplier(long start, long end, int classId) {
        this.classId = classId;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PurchaseFactory.dateRangeMessage(this.start, this.end);
            // Every classId except 0 lands here, so 1 and 7 give the same message.
            default:
                return PurchasesRepository.dateRangeMessage(this.start, this.end);
        }
    }
}
