/*
 * Builds the SDK info payload from the app details' client and adapter versions.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.AppDetails

internal fun AppDetails.toDto(): SdkInfo = SdkInfo(
    clientVersion = clientVersion,
    adapterVersions = adapterVersions
)
