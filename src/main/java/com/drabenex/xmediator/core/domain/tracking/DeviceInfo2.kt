package com.drabenex.xmediator.core.domain.tracking

/**
 * The device as every request to the server describes it.
 */
data class DeviceInfo2(
    val countryCode: String,
    val mobileCarrierCode: String,
    val userAgent: String,
    val deviceType: String,
    val deviceOrientation: String,
    val make: String,
    val model: String,
    val osName: String,
    val osVersionName: String,
    val osVersion: String,
    val pressure: String,
    val screenHeight: Int,
    val screenWidth: Int,
    val screenPixelsByInch: Int,
    val ifaId: String?,
    val xifaId: String,
    val connectivity: String,
    val memoryTotal: Int,
    val memoryFree: Int,
    val memoryThreshold: Int,
    val language: String,
    val webViewPackageName: String?,
    val webViewPackageVersion: String?,
)
