// Stand-in for the Singular SDK's config (not served).
package com.singular.sdk

class SingularConfig(val apiKey: String, val secret: String) {
    var loggingEnabled = false
        private set

    fun withLoggingEnabled(): SingularConfig = apply { loggingEnabled = true }
}
