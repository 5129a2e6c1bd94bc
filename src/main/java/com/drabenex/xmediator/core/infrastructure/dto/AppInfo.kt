/*
 * App identity sent in reports: three keys supplied by the caller plus a platform field fixed to
 * "android".
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

class AppInfo(
    @SerializedName("app_key")
    private val appKey: String,

    @SerializedName("bundle_id")
    private val bundleId: String,

    @SerializedName("app_version")
    private val appVersion: String
) {
    @SerializedName("platform")
    private val platform: String = "android"
}
