/*
 * Carries a device snapshot in the JSON shape used by request bodies such as
 * WaterfallResultRequestDto. The companion's fromDevice copies a DeviceInfo2 into the constructor,
 * and Gson writes the annotated properties under keys such as "ua", "h" and "w". equals, hashCode
 * and toString all cover the same 23 properties. As a result, two instances built from identical
 * readings compare equal and hash alike, and DTOs that embed a DeviceDto can rely on that in their
 * own equality.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.DeviceInfo2

/**
 * Every property is a private val, so Kotlin code outside the class cannot read them after
 * construction. Gson reads them by reflection and writes each under its SerializedName key, not
 * its Kotlin name. Only webViewPackage and webViewVersion may be null.
 */
class DeviceDto(
    @com.google.gson.annotations.SerializedName("country") private val country: String,
    @com.google.gson.annotations.SerializedName("ua") private val ua: String,
    @com.google.gson.annotations.SerializedName("device_type") private val deviceType: String,
    @com.google.gson.annotations.SerializedName("orientation") private val orientation: String,
    @com.google.gson.annotations.SerializedName("make") private val make: String,
    @com.google.gson.annotations.SerializedName("model") private val model: String,
    @com.google.gson.annotations.SerializedName("os") private val os: String,
    @com.google.gson.annotations.SerializedName("osv") private val osv: String,
    @com.google.gson.annotations.SerializedName("osvr") private val osvr: String,
    @com.google.gson.annotations.SerializedName("hwv") private val hwv: String,
    @com.google.gson.annotations.SerializedName("h") private val height: Int,
    @com.google.gson.annotations.SerializedName("w") private val width: Int,
    @com.google.gson.annotations.SerializedName("ppi") private val ppi: Int,
    @com.google.gson.annotations.SerializedName("ifa") private val ifa: String,
    @com.google.gson.annotations.SerializedName("x_ifa") private val xifa: String,
    @com.google.gson.annotations.SerializedName("connection_type") private val connectionType: String,
    @com.google.gson.annotations.SerializedName("memory_total") private val memoryTotal: Int,
    @com.google.gson.annotations.SerializedName("memory_free") private val memoryFree: Int,
    @com.google.gson.annotations.SerializedName("memory_threshold") private val memoryThreshold: Int,
    @com.google.gson.annotations.SerializedName("language") private val language: String,
    @com.google.gson.annotations.SerializedName("web_view_package") private val webViewPackage: String?,
    @com.google.gson.annotations.SerializedName("web_view_version") private val webViewVersion: String?,
    @com.google.gson.annotations.SerializedName("carrier") private val carrier: String,
) {
    // Folds the 23 properties in declaration order with the multiply-by-31 step, and Int overflow
    // wraps silently. Example: if country hashes to 2, ua to 3 and deviceType to 5, result goes 2,
    // then 31*2+3 = 65, then 31*65+5 = 2020. Reordering lines changes the number but stays
    // consistent with equals as long as the same properties are folded.
    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + ua.hashCode()
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result + make.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + os.hashCode()
        result = 31 * result + osv.hashCode()
        result = 31 * result + osvr.hashCode()
        result = 31 * result + hwv.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + ppi.hashCode()
        result = 31 * result + ifa.hashCode()
        result = 31 * result + xifa.hashCode()
        result = 31 * result + connectionType.hashCode()
        result = 31 * result + memoryTotal.hashCode()
        result = 31 * result + memoryFree.hashCode()
        result = 31 * result + memoryThreshold.hashCode()
        result = 31 * result + language.hashCode()
        // The two nullable web view properties contribute 0 when null, which matches equals, where
        // two nulls compare equal.
        result = 31 * result + (webViewPackage?.hashCode() ?: 0)
        result = 31 * result + (webViewVersion?.hashCode() ?: 0)
        result = 31 * result + carrier.hashCode()
        return result
    }

    // Prints every property, the ifa and x_ifa values included. Each uses its Kotlin name except
    // height and width, which print as h and w, and the prefix is spelled DeviceDTO.
    override fun toString(): String =
        "DeviceDTO(" +
            "country=$country, " +
            "ua=$ua, " +
            "deviceType=$deviceType, " +
            "orientation=$orientation, " +
            "make=$make, " +
            "model=$model, " +
            "os=$os, " +
            "osv=$osv, " +
            "osvr=$osvr, " +
            "hwv=$hwv, " +
            "h=$height, " +
            "w=$width, " +
            "ppi=$ppi, " +
            "ifa=$ifa, " +
            "xifa=$xifa, " +
            "connectionType=$connectionType, " +
            "memoryTotal=$memoryTotal, " +
            "memoryFree=$memoryFree, " +
            "memoryThreshold=$memoryThreshold, " +
            "language=$language, " +
            "webViewPackage=$webViewPackage, " +
            "webViewVersion=$webViewVersion, " +
            "carrier=$carrier" +
            ")"

    // DeviceDto is final, so the is check accepts only this exact class. The method returns at the
    // first differing property and checks the same 23 properties that hashCode folds, so equal
    // objects always get equal hash codes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceDto) return false

        if (country != other.country) return false
        if (ua != other.ua) return false
        if (deviceType != other.deviceType) return false
        if (orientation != other.orientation) return false
        if (make != other.make) return false
        if (model != other.model) return false
        if (os != other.os) return false
        if (osv != other.osv) return false
        if (osvr != other.osvr) return false
        if (hwv != other.hwv) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (ppi != other.ppi) return false
        if (ifa != other.ifa) return false
        if (xifa != other.xifa) return false
        if (connectionType != other.connectionType) return false
        if (memoryTotal != other.memoryTotal) return false
        if (memoryFree != other.memoryFree) return false
        if (memoryThreshold != other.memoryThreshold) return false
        if (language != other.language) return false
        if (webViewPackage != other.webViewPackage) return false
        if (webViewVersion != other.webViewVersion) return false
        return carrier == other.carrier
    }

    // The companion is named DeviceDtoFactory, so Java callers reach fromDevice through that name,
    // while Kotlin calls it as DeviceDto.fromDevice.
    companion object DeviceDtoFactory {

        /**
         * Arguments are positional and must stay in the constructor's order: osVersionName fills
         * osvr, pressure fills hwv, screenPixelsByInch fills ppi and mobileCarrierCode fills
         * carrier. A null ifaId becomes an empty string because ifa is non-null, while the web
         * view values pass through and may be null.
         */
        fun fromDevice(device: DeviceInfo2): DeviceDto {
            return DeviceDto(
                device.countryCode,
                device.userAgent,
                device.deviceType,
                device.deviceOrientation,
                device.make,
                device.model,
                device.osName,
                device.osVersion,
                device.osVersionName,
                device.pressure,
                device.screenHeight,
                device.screenWidth,
                device.screenPixelsByInch,
                device.ifaId.orEmpty(),
                device.xifaId,
                device.connectivity,
                device.memoryTotal,
                device.memoryFree,
                device.memoryThreshold,
                device.language,
                device.webViewPackageName,
                device.webViewPackageVersion,
                device.mobileCarrierCode
            )
        }
    }
}
