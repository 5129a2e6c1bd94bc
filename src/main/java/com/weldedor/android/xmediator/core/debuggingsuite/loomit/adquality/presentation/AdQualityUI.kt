/*
 * Screen states: not yet resolved, disabled, or enabled with the integration's name, versions and
 * the tools it offers.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

sealed class AdQualityUI {
    data object NotInitialized : AdQualityUI()

    data object Disabled : AdQualityUI()

    data class Enabled(
        val name: String,
        val sdkVersion: String,
        val adapterVersion: String,
        val integrationTools: List<IntegrationTool>,
    ) : AdQualityUI()
}
