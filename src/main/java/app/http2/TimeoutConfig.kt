/*
 * Holds optional connect, read and write timeouts compared by value, plus an attribute key for
 * storing an instance and a validator for timeout values.
 */
package app.http2

import attributes.AttributeKey
import types.TypeInfo
import kotlin.reflect.typeOf

internal class TimeoutConfig {
    @JvmField
    var connectTimeout: Long? = 0L

    @JvmField
    var readTimeout: Long? = 0L

    @JvmField
    var writeTimeout: Long? = 0L

    /**
     * Runs after the field initializers, so every new instance starts with all three timeouts null
     * rather than 0.
     */
    init {
        connectTimeout = null
        readTimeout = null
        writeTimeout = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || TimeoutConfig::class.java != other.javaClass) {
            return false
        }
        other as TimeoutConfig
        if (connectTimeout != other.connectTimeout) {
            return false
        }
        if (readTimeout != other.readTimeout) {
            return false
        }
        if (writeTimeout != other.writeTimeout) {
            return false
        }
        return true
    }

    /**
     * Combines the three values with multiplier 31 and treats null as 0, so equal instances get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = connectTimeout?.hashCode() ?: 0
        result = 31 * result + (readTimeout?.hashCode() ?: 0)
        result = 31 * result + (writeTimeout?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * If typeOf fails at runtime, the TypeInfo is built with a null type instead of failing.
         */
        val key: AttributeKey<TimeoutConfig> = AttributeKey(
            "TimeoutConfiguration",
            TypeInfo(
                TimeoutConfig::class,
                try {
                    typeOf<TimeoutConfig>()
                } catch (e: Throwable) {
                    null
                }
            )
        )

        @JvmStatic
        @Suppress("CascadeIf")
        fun Long?.validateTimeout() {
            if (this == null) {
            } else if (this <= 0L) { // should be at least one
                throw IllegalArgumentException("Only positive timeout values are allowed, for infinite timeout use HttpTimeoutConfig.INFINITE_TIMEOUT_MS")
            }
        }
    }
}
