/*
 * Updates the global MobileAds request configuration by reading the current one, changing one
 * setting through its builder and writing it back, so settings made elsewhere are kept.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import com.drabenex.xmediator.core.utils.DeviceInformation
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

internal object RequestConfigUtils {
@Suppress("deprecation")
fun setChildDirected(isChildDirected: Boolean?) {
    // A null flag leaves the child-directed tag as it was rather than clearing it.
    if (isChildDirected == null) return
    val requestConfiguration =
        MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(
            if(isChildDirected)
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            else
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
        ).build()
    MobileAds.setRequestConfiguration(requestConfiguration)
}

fun setTestDevices(isTestMode: Boolean, context: Application) {
    // Outside test mode the list stays empty, so any test devices set earlier are cleared; in test
    // mode it holds a fixed ID and this device's ID.
    val deviceIds = mutableListOf<String>()
    if (isTestMode) {
        deviceIds.addAll(
            listOf(
                "B3EEABB8EE11C2BE770B684D95219ECB",
                DeviceInformation(context).deviceId
            )
        )
    }
    val requestConfiguration =
        MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(deviceIds)
            .build()
    MobileAds.setRequestConfiguration(requestConfiguration)
}
}
