/*
 * Result of classifying an SDK message: an adapter code, a short error label and an optional
 * reason.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

data class PBMError(
    val adapterCode: Int,
    val errorName: String,
    val reason: String?
)
