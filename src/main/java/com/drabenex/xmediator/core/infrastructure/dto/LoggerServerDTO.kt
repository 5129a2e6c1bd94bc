package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.config.ServerConfiguration
import com.google.gson.annotations.SerializedName

/**
 * The remote logger's server as the settings response gives it.
 */
internal class LoggerServerDTO(
    @SerializedName("endpoint") private val endpoint: String,
    @SerializedName("token") private val token: String,
) {
    fun toLogTransport(): ServerConfiguration = ServerConfiguration(endpoint, token)
}
