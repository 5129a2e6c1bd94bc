/*
 * Request body for SDK initialization, bundling app, SDK, device and user property payloads with
 * test and verbose flags.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

/**
 * Internal, so only code in this module can build it.
 */
internal class InitRequestDto(
    @SerializedName("app")
    private val app: AppInfo,
    @SerializedName("sdk")
    private val sdk: SdkInfo,
    @SerializedName("test")
    private val test: Boolean,
    @SerializedName("verbose")
    private val verbose: Boolean,
    @SerializedName("device")
    private val device: DeviceDto,
    @SerializedName("user_properties")
    private val userProperties: CustomPropertiesDto
)
