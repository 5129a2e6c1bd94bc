/*
 * Builds the log line "<tag> init status: <status>" only when invoked as a function.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import org.prebid.mobile.api.data.InitializationStatus

internal class InitializationStatusMessage(
    private val tag: String,
    private val status: InitializationStatus,
) : () -> String {
    override fun invoke(): String = "$tag init status: $status"
}
