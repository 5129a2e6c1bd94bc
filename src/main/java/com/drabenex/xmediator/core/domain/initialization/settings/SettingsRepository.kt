/*
 * Builds the wire request for the settings endpoint from a SettingsRequest, posts it through
 * SettingsApi and converts the response into Settings2. fetchWithRetry calls requestSettings up to
 * three times, and each call rebuilds the InitRequestDto from the same request.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.infrastructure.dto.CustomPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.InitRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.toAppInfo
import com.drabenex.xmediator.core.infrastructure.dto.toDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class SettingsRepository(private val settingsApi: SettingsApi) {

    // Two attempts whose failures are only logged, then a last one whose failure propagates.
    suspend fun fetchWithRetry(settingsRequest: SettingsRequest): Settings2 {
        // attempt takes the values 0 and 1; a success on either returns at once and skips the
        // final call.
        for (attempt in 0 until 2) {
            try {
                return requestSettings(settingsRequest)
            } catch (e: Exception) {
                XMediatorLogger.error(Category.initialization) { attemptFailureMessage(attempt, e) }
            }
        }
        return requestSettings(settingsRequest)
    }

    private suspend fun requestSettings(settingsRequest: SettingsRequest): Settings2 {
        val appDetails = settingsRequest.appDetails
        val appInfo = appDetails.toAppInfo()
        val sdkInfo = appDetails.toDto()
        val isTestMode = settingsRequest.isTestMode
        val device = DeviceDto.fromDevice(settingsRequest.device)
        val isDebug = settingsRequest.isDebug
        // Blank or null user ids become null, and the purchase fields are null when there is no
        // purchase summary. installDate's time value is integer-divided by 1000, so 1234567
        // becomes 1234.
        val customProperties = settingsRequest.userProperties.run {
            CustomPropertiesDto(
                appUserId = userId.takeUnless(String?::isNullOrBlank),
                installDate = installDate?.time?.div(1000),
                iapCount = purchaseSummary?.numberOfPurchases,
                iapSpend = purchaseSummary?.totalAmountSpent,
                iapCurrency = purchaseSummary?.currencyCode,
                customProperties = customProperties.all,
            )
        }
        val initRequestDto = InitRequestDto(
            app = appInfo,
            sdk = sdkInfo,
            test = isTestMode,
            verbose = isDebug,
            device = device,
            userProperties = customProperties,
        )
        // Exceptions from the post or the mapping propagate to fetchWithRetry.
        return settingsApi.postSettings(initRequestDto).toDomain()
    }

    companion object {
        /**
         * Shows the attempt as one-based, so loop index 0 is logged as Attempt #1.
         */
        private fun attemptFailureMessage(i: Int, e: Exception) =
            "Attempt #${i + 1} failed. Error fetching settings: $e"
    }
}
