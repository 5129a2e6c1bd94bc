/*
 * Pushes a changed user id to mediation adapters, identified only by class name, by reflectively
 * creating an instance of each and handing it an update. Callers fill adapterClassNames first.
 * updateUserId then creates one instance per name and calls update on each one that was created.
 * Any class that cannot be created is logged and skipped.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.os.Build
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class ConfigurableNetworkManager {
    var userId: String? = null
    /**
     * Names added after an update do not receive that id. They only get the next differing id.
     */
    val adapterClassNames = mutableSetOf<String>()

    fun updateUserId(userId: String?) {
        // An equal id, including null followed by null, is a no-op. No instances are created.
        if (this.userId != userId) {
            this.userId = userId
            val configuration = MediationAdapterConfiguration(userId = MediationAdapterProperty.Updated(userId))
            XMediatorLogger.info(Category.mediation) { "Update configuration: $configuration for adapters: $adapterClassNames" }
            // All networks are created first, then updated
            adapterClassNames.map { className ->
                createNetwork(className)
            }.forEach { network ->
                network?.update(configuration)
            }
        }
    }

    private fun createNetwork(className: String): ConfigurableMediationNetwork? =
        try {
            val constructor = Class.forName(className).constructors.firstOrNull {
                // Reading constructor parameters needs API 26. Below that, this branch runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.parameters.isEmpty()
                } else {
                    XMediatorLogger.error(Category.mediation) { unsupportedVersionMessage(className) }
                    // This is a non-local return from createNetwork out of the inline lambda. On
                    // SDK 24, for example, it logs and yields null at the first constructor it
                    // checks.
                    return null
                }
            }
            // A missing no-argument constructor, or a class that is not a
            // ConfigurableMediationNetwork, gives null without logging.
            constructor?.newInstance() as? ConfigurableMediationNetwork
        } catch (e: Exception) {
            XMediatorLogger.error(Category.mediation) { createErrorMessage(className, e) }
            null
        }

    private fun unsupportedVersionMessage(className: String) =
        "Error trying to create mediation network: $className. Build Version is not supported: ${Build.VERSION.SDK_INT}"

    private fun createErrorMessage(className: String, e: Exception) =
        "Error trying to create mediation network: $className with error: ${e.stackTraceToString()}"
}
