/*
 * Pairs optional remote and local logger settings. The shared disabled instance has both null, is
 * built on first access and is then reused.
 */
package com.drabenex.xmediator.core.utils.logging.config

class LoggersConfiguration(
    val remote: RemoteLoggerConfiguration?,
    val local: LocalLoggerConfiguration?,
) {
    companion object {
        private val disabledConfiguration = lazy {
            LoggersConfiguration(
                remote = null,
                local = null
            )
        }

        val disabled: LoggersConfiguration
            get() = disabledConfiguration.value
    }
}
