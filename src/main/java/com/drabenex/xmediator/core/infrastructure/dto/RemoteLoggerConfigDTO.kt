/*
 * Turns the remote logging settings filled in by Gson into a RemoteLoggerConfiguration. The server
 * block becomes the transport and pattern becomes the format. Each category name is paired with
 * the Level entry whose name matches the level string exactly.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.google.gson.annotations.SerializedName

class RemoteLoggerConfigDTO {
    @SerializedName("server")
    private var server: LoggerServerDTO? = null

    @SerializedName("pattern")
    private var pattern = ""

    @SerializedName("categories")
    private var categories: Map<String, String> = emptyMap()

    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null

    fun toRemoteConfiguration(): RemoteLoggerConfiguration {
        // Throws NullPointerException when the server key was absent, because server then stays
        // null.
        val transport = server!!.toLogTransport()
        val format = pattern
        // Categories whose level name is unknown are skipped
        val loggerConfiguration =
            CategoryLoggerConfiguration(categories.mapNotNull { (category, level) ->
                Level.entries.firstOrNull { it.name == level }?.let { Category(category) to it }
            }.toMap())
        // messageMaxLength is passed on unchanged and is null when its key is absent.
        return RemoteLoggerConfiguration(transport, format, loggerConfiguration, messageMaxLength)
    }
}
