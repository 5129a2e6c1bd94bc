/*
 * Single-method contract for classifiers that return a PBMError for a recognised message, or null
 * otherwise.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.error

fun interface PBMErrorProcessor {
    fun process(message: String): PBMError?
}
