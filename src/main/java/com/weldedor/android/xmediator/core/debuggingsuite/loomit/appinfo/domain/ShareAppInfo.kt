/*
 * Builds a shareable snapshot of the app info screen, with Gson field names fixed by
 * @SerializedName so the JSON keys do not follow Kotlin property renames. Because both
 * constructors are private, the from factories are the only way to create instances.
 * ShareAppInfo.from copies the UI fields one to one and passes the consent data to
 * ConsentShareInfo.from, which turns an all-null consent into null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

import com.google.gson.annotations.SerializedName

class ShareAppInfo private constructor(
    @SerializedName("appKey") val appKey: String?,
    @SerializedName("appVersion") val appVersion: String?,
    @SerializedName("sdkVersion") val sdkVersion: String?,
    @SerializedName("unityPackageVersion") val unityPackageVersion: String?,
    @SerializedName("xifa") val xifa: String?,
    @SerializedName("bundleId") val bundleId: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("idfa") val idfa: String?,
    @SerializedName("consentInfomation") val consentInfomation: ConsentShareInfo?,
    @SerializedName("debugSetting") val debugSetting: String?
) {
    companion object {

        /**
         * Two fields take differently named sources: xifa comes from xIfa and idfa from ifa. Every
         * other field keeps its source name.
         */
        fun from(appInfo: AppInfoUI): ShareAppInfo = ShareAppInfo(
            appKey = appInfo.appKey,
            appVersion = appInfo.appVersion,
            sdkVersion = appInfo.sdkVersion,
            unityPackageVersion = appInfo.unityPackageVersion,
            xifa = appInfo.xIfa,
            bundleId = appInfo.bundleId,
            userId = appInfo.userId,
            idfa = appInfo.ifa,
            consentInfomation = ConsentShareInfo.from(appInfo.consentInformation),
            debugSetting = appInfo.debugSetting,
        )
    }

    /**
     * Nullable Booleans keep an unknown value apart from false, so a missing consent answer is not
     * shared as a refusal.
     */
    class ConsentShareInfo private constructor(
        @SerializedName("hasUserConsent") val hasUserConsent: Boolean?,
        @SerializedName("doNotSell") val doNotSell: Boolean?,
        @SerializedName("isChildDirected") val isChildDirected: Boolean?
    ) {
        companion object {
            fun from(consentInformation: ConsentInformation): ConsentShareInfo? {
                // For example, hasUserConsent true with the other two null still builds an object
                // holding true, null, null; only when all three are null does this return null.
                if (consentInformation.hasUserConsent == null
                    && consentInformation.doNotSell == null
                    && consentInformation.isChildDirected == null
                ) {
                    return null
                }
                return ConsentShareInfo(
                    hasUserConsent = consentInformation.hasUserConsent,
                    doNotSell = consentInformation.doNotSell,
                    isChildDirected = consentInformation.isChildDirected
                )
            }
        }
    }
}
