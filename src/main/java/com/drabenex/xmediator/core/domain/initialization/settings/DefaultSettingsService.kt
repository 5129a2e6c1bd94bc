/*
 * Fetches remote settings at most once per instance and applies them to the SDK. refresh loads a
 * SettingsRequest, fetches Settings2 with retries, installs its toggles and starts the logger in
 * normal or init-failed mode. When the app toggle is on, it also applies placements and the
 * segmentation config. Any exception in these steps is logged and leaves the service unfetched, so
 * a later refresh tries again. After each attempt the settings header interceptor is replaced so
 * it carries the outcome.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import android.util.Log
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.adprovider.PlacementFilter
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.infrastructure.api.interceptors.InterceptorRegistry
import com.drabenex.xmediator.core.infrastructure.api.interceptors.SettingsHeaderInterceptor
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultSettingsService(private val settingsRequestFactory: InitializationSettingsLoader,
                                      private val settingsRepository: SettingsRepository,
                                      private val placementValidator: PlacementFilter)
    : SettingsLoader {

    /**
     * False until a refresh completes all its steps without an exception; once true, later refresh
     * calls only log.
     */
    private var fetched = false

    override fun shouldRefresh(): Boolean {
        return fetched
    }

    override suspend fun refresh() {
        if (fetched) {
            XMediatorLogger.info(Category.initialization) { alreadyFetchedMessage() }
        } else {
            try {
                val settingsRequest = settingsRequestFactory.loadSettings()
                val settings = settingsRepository.fetchWithRetry(settingsRequest)
                // Set before the follow-up steps; if one of them throws, the catch below turns it
                // back to false.
                fetched = true
                XMediatorLogger.info(Category.initialization) { fetchedSuccessMessage() }
                XMediatorLogger.debug(Category.initialization) { settingsMessage(settings) }
                // Must run before the checks below, which read flags from XMediatorToggles.
                XMediatorToggles.setInternalToggles(settings.toggles)
                if (XMediatorToggles.isLoggerEnabled) {
                    XMediatorLogger.startWith(settingsRequest.isTestMode,
                        settingsRequest.isDebug,
                        settings.loggersConfiguration)
                } else {
                    XMediatorLogger.startWithInitFailed()
                }
                if (XMediatorToggles.isAppEnabled) {
                    applySettingsPlacements(settings)
                    saveSegmentationSession(settings)
                }
            } catch(e : Exception) {
                fetched = false
                XMediatorLogger.error(Category.initialization) { errorMessage(e) }
                Log.e("[AcmeAds]", "Acme SDK settings failure. Message: ${e.message}")
            }
            // Replace the header interceptor so it reflects the current fetch state.
            InterceptorRegistry.unregister(SettingsHeaderInterceptor::class)
            // Runs after both success and failure; unregistering first keeps a single interceptor,
            // built with the final fetched value.
            InterceptorRegistry.register(SettingsHeaderInterceptor(fetched))
        }
    }

    companion object {
        private fun alreadyFetchedMessage() = "Settings already fetched."
        private fun fetchedSuccessMessage() = "Settings fetched successfully"
        private fun settingsMessage(settings: Settings2) = "Settings: $settings"
        private fun errorMessage(e: Exception) = "Error fetching settings: ${e}"
        private fun placementsMessage(settings:Settings2) = "Settings placements: ${settings.placements}"
    }

    private fun applySettingsPlacements(settings: Settings2) {
        // Placements are replaced only when this toggle is on; a null placement set from the
        // settings is assigned as is.
        if (XMediatorToggles.isUseSettingsPlacementsEnabled) {
            XMediatorLogger.debug(Category.initialization) { placementsMessage(settings) }
            placementValidator.allowedPlacements = settings.placements
        }
    }

    private suspend fun saveSegmentationSession(settings: Settings2) {
        val segmentationSession = settings.segmentationSessionConfiguration
        // Nothing is stored when the settings carry no segmentation configuration.
        if(segmentationSession != null) {
            XMediatorLogger.info(Category.initialization) { savingSegmentationMessage() }
            val segmentationSessionService = ServiceLocator.segmentationSessionService
            segmentationSessionService.updateStats(segmentationSession)
        }
    }

    private fun savingSegmentationMessage() = "Saving segmentation session configuration from settings"
}
