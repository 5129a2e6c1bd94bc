/*
 * Loads an ad-quality service by class name, initializes it with the configured params plus
 * adapter toggles and user data, and only on success publishes it through
 * AdQualityServiceProvider. If the toggle is off, the load fails or initialize returns an error,
 * the method returns early after logging at info level (nothing is logged when the toggle is off),
 * and the provider keeps the service it already held.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.app.Application

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.consent.putAdapterToggles
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AdQualityServiceInitializer {

    suspend fun initialize(
        application: Application,
        configuration: AdQualityServiceConfiguration,
        userPropertiesStore: UserPropertiesStore
    ) {
        if (!XMediatorToggles.isAdQualityEnabled) return

        // The service implementation is loaded reflectively from the configured class name
        val service = try {
            // getDeclaredConstructor needs a no-argument constructor; a missing class or
            // constructor, or a class that does not implement AdQualityService
            // (ClassCastException), all end in the catch below.
            Class.forName(configuration.className)
                .getDeclaredConstructor()
                .newInstance() as AdQualityService
        } catch (ex: Exception) {
            XMediatorLogger.info(InitializationLogTags.CATEGORY) {
                "Failed to initialize AdQualityService: $ex"
            }
            return
        }

        val userProperties = userPropertiesStore.userProperties
        // Works on a copy, so the caller's params map is left as is; the keys put below replace
        // any same-named entries from params.
        val configParams = configuration.params.toMutableMap().apply {
            putAdapterToggles()

            if (XMediatorToggles.sendUserCustomPropertiesToAdapters) {
                put("adapter_user_custom_properties", userProperties.customProperties.all)
            }

            // The user id key is added only when userId is non-null; otherwise any adapter_user_id
            // already in params stays.
            userProperties.userId?.let {
                put("adapter_user_id", it)
            }
        }

        // Keeps the class name and init timeout, and swaps in only the extended params.
        val updatedConfiguration = AdQualityServiceConfiguration(
            configuration.className,
            configParams,
            configuration.initTimeout
        )
        // An error result, like a failed load above, is logged and leaves the provider unchanged.
        val result = service.initialize(application, updatedConfiguration)
        if (result is Either.Error) {
            XMediatorLogger.info(InitializationLogTags.CATEGORY) {
                "Failed to initialize AdQualityService: ${result.error}"
            }
            return
        }

        // Published only after initialize succeeds, so readers of the provider never get a service
        // whose initialize has not yet completed.
        AdQualityServiceProvider.service = service
        XMediatorLogger.info(InitializationLogTags.CATEGORY) {
            "AdQualityService initialized: ${configuration.className}"
        }
    }
}
