/*
 * Turns loosely typed initialization parameters into the two settings that the test network's
 * initialize uses, defaulting anything missing or malformed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TestInitParams(
    val initFailed: Boolean,
    val initTime: Long,
) {
    companion object {
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError.InvalidConfiguration, TestInitParams> {
            // A missing key becomes the string "null", so failure turns on only for text equal to
            // "true", ignoring case; "yes" or 1 give false.
            val initFailed = params["init_failed"].toString().toBoolean()
            // Missing or non-numeric values such as "1.5" or "abc" fall back to 0, meaning no
            // wait.
            val initTime = params["init_time"].toString().toLongOrNull() ?: 0L
            return success(
                TestInitParams(
                    initFailed = initFailed,
                    initTime = initTime
                )
            )
        }
    }
}
