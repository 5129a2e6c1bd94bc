package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

import da.c

/**
 * Flat copy of AppInfoUI for sharing. The private constructor means it can only be built through
 * from.
 */
class ShareAppInfo private constructor(
    @c("appKey") val appKey: String?,
    @c("appVersion") val appVersion: String?,
    @c("sdkVersion") val sdkVersion: String?,
    @c("unityPackageVersion") val unityPackageVersion: String?,
    @c("xifa") val xifa: String?,
    @c("bundleId") val bundleId: String?,
    @c("userId") val userId: String?,
    @c("idfa") val idfa: String?,
    @c("consentInfomation") val consentInfomation: ConsentShareInfo?,
    @c("debugSetting") val debugSetting: String?
) {
    companion object {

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

    class ConsentShareInfo private constructor(
        @c("hasUserConsent") val hasUserConsent: Boolean?,
        @c("doNotSell") val doNotSell: Boolean?,
        @c("isChildDirected") val isChildDirected: Boolean?
    ) {
        companion object {
            /**
             * Returns null when all three flags are null, so consentInfomation is omitted rather
             * than holding only nulls. If any flag is set, all three are copied, nulls included.
             */
            fun from(consentInformation: ConsentInformation): ConsentShareInfo? {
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
