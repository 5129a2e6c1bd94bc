package com.drabenex.xmediator.core.utils.logging.config

/**
 * Remote (syslog over HTTP) output: the server, the line pattern, the categories and levels it
 * passes, and an optional cut-off for long messages.
 */
class RemoteLoggerConfiguration(
    val server: ServerConfiguration,
    val pattern: String,
    val categoryConfig: LoggerConfiguration,
    messageMaxLength: Int?,
) : LoggerConfiguration by categoryConfig {
    val maxMessageLength: Int? = messageMaxLength

    val isValidUrl: Boolean
        get() = server.isValidUrl()
}
