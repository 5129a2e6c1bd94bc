/*
 * Builds the settings request from the debug and test flags and app details fixed at construction,
 * plus the device and user properties fetched fresh on each loadSettings call.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore

internal class InitializationSettingsLoader(
    private val isDebugMode: Boolean,
    private val isTestMode: Boolean,
    private val appDetails: AppDetails,
    private val deviceProvider: RequestBuilder2,
    private val userPropertiesService: UserPropertiesStore,
) {
    suspend fun loadSettings(): SettingsRequest {
        // The device is built anew and user properties are reread on every call, so repeated calls
        // can return different requests.
        val device = deviceProvider.build()
        val userProperties = userPropertiesService.userProperties

        return SettingsRequest(
            isDebugMode,
            isTestMode,
            userProperties,
            appDetails,
            device,
        )
    }
}
