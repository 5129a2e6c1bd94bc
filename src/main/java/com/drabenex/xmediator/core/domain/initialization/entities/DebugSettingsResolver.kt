package com.drabenex.xmediator.core.domain.initialization.entities

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper

/**
 * Builds debugging settings, with test mode taking precedence over everything.
 */
internal fun InitSettings.resolve(): DebuggingSettings {
    return when {
        DeveloperSettingsHelper.getTestModeEnabled() -> {
            // Test mode has precedence over any other developer setting
            DebuggingSettings(true, verbose)
        }
        !XMediatorToggles.debuggingSuiteDeveloperSettings -> {
            // Respect the developer settings from the user if developer settings toggle is disabled
            DebuggingSettings(test, verbose)
        }
        else -> {
            val overriddenTestMode = DeveloperSettingsHelper.overrideTestMode
            // Any override also forces verbose: an override of false still turns verbose on.
            DebuggingSettings(
                overriddenTestMode ?: test,
                overriddenTestMode != null || verbose,
            )
        }
    }
}

/**
 * The debugging settings that initSettings resolve to, for callers outside this file.
 */
internal object DebugSettingsResolver {
    fun resolve(initSettings: InitSettings): DebuggingSettings = initSettings.resolve()
}
