/*
 * Inputs for a settings fetch, mapped into the request body by SettingsRepository;
 * DefaultSettingsService also passes the test and debug flags to the logger.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

internal class SettingsRequest(
    val isTestMode: Boolean,
    val isDebug: Boolean,
    val userProperties: UserProperties,
    val appDetails: AppDetails,
    val device: DeviceInfo2
)
