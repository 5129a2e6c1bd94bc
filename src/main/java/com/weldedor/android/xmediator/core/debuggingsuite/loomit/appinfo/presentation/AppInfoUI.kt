/*
 * Holds the app, SDK and user identifiers to display, plus a factory for a placeholder value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

data class AppInfoUI(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val unityPackageVersion: String?,
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val consentInformation: ConsentInformation,
    val debugSetting: String
) {
    companion object {
        /**
         * Every string is "N/D" except the nullable Unity package version, which is null; consent
         * is built from two nulls.
         */
        internal fun noData() = AppInfoUI("N/D", "N/D", "N/D", "N/D", null, "N/D", "N/D", "N/D", ConsentInformation(null, null), "N/D")
    }
}
