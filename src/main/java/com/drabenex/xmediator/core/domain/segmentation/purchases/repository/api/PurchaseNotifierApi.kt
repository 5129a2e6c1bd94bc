package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import com.drabenex.xmediator.core.infrastructure.dto.PurchaseReport
import com.drabenex.xmediator.core.infrastructure.dto.UsdDTO
import sn.o0_2
import app.annotation.a_2
import app.annotation.o_2

/**
 * Sends one PurchaseReport per call. ApiPurchaseRepository retries it up to three times.
 */
internal interface PurchaseNotifierApi {

    @o_2("xmediator/purchase")
    suspend fun notifyPurchase(
        @a_2 purchaseRequest: PurchaseReport
    ): o0_2<UsdDTO>
}
