/*
 * Holds the app details that each batch request copies.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails

internal class BatchRequestFactory(
    val appDetails: AppDetails,
)
