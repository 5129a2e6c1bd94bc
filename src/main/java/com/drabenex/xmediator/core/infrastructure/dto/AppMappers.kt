/*
 * Copies the three identity fields from AppDetails into the serializable AppInfo.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.AppDetails

fun AppDetails.toAppInfo() =
    AppInfo(
        appKey = appKey,
        bundleId = bundleId,
        appVersion = appVersion
    )
