/*
 * Defers a log message about one ReportedPurchase until invoke runs. classId chooses among four
 * builders spread over PurchaseFactory, PurchaseNotifierService and PurchasesRepository.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository;

import kotlin.jvm.functions.Function0;

// Message suppliers over one ReportedPurchase, chosen by classId.
public final class PurchaseSourceSupplier implements Function0 {
    public final int classId;
    public final ReportedPurchase source;

    public PurchaseSourceSupplier(ReportedPurchase reportedPurchase, int classId) {
        this.classId = classId;
        this.source = reportedPurchase;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PurchaseFactory.reportedPurchaseMessage(this.source);
            case 1:
                // Values 1 and 2 both go to PurchaseNotifierService, but to two different message
                // builders.
                return PurchaseNotifierService.purchaseMessage(this.source);
            case 2:
                return PurchaseNotifierService.purchaseDetailMessage(this.source);
            default:
                // classId 3 and any other unlisted value, negatives included, fall through to the
                // repository message.
                return PurchasesRepository.reportedPurchaseMessage(this.source);
        }
    }
}
