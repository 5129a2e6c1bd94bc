/*
 * SDK descriptor for reports. The client version and adapter versions come from the caller, while
 * sdkVersion is a constant set in the class.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

class SdkInfo(
    @SerializedName("client_version")
    private val clientVersion: String?,
    @SerializedName("adapter_versions")
    private val adapterVersions: Map<String, String>
) {
    @SerializedName("sdk_version")
    private val sdkVersion: String = "1.152.2"
}
