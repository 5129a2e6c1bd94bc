/*
 * Declares the Retrofit POST call that sends a PurchaseReport as the request body and returns the
 * wrapped UsdDTO response.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import com.drabenex.xmediator.core.infrastructure.dto.PurchaseReport
import com.drabenex.xmediator.core.infrastructure.dto.UsdDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PurchaseNotifierApi {

    @POST("xmediator/purchase")
    suspend fun notifyPurchase(
        @Body purchaseRequest: PurchaseReport
    ): Response<UsdDTO>
}
