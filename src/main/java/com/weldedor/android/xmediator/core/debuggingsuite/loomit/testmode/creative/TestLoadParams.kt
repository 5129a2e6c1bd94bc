package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Configuration parameters for XMediator test mode.
 */
data class TestLoadParams(
    /** Ad load simulation time */
    val loadTime: Long,
    /** Ad open simulation time */
    val openTime: Long?,
    /** Impression event time */
    val impressionTime: Long?,
    /** Click event time */
    val clickTime: Long?,
    /** Ad close simulation time */
    val closeTime: Long?,
    /** Reward event time */
    val rewardTime: Long?,
    /** Exception time */
    val exceptionTime: Long?,
    /** Error code to simulate during load */
    val loadErrorCode: Int?,
    /** Error name to simulate during load */
    val loadErrorName: String?,
    /** Error code to simulate during present */
    val presentErrorCode: Int?,
    /** Error name to simulate during present */
    val presentErrorName: String?,
    /** Enable develop mode (open, impression, click, close and reward times get predefined defaults) */
    val developMode: Boolean = false,
    /** Ad format to target for present error simulation */
    val presentErrorAdFormat: String? = null
) {
    companion object {
        // Keys for data map
        const val KEY_LOAD_TIME = "load_time"
        const val KEY_OPEN_TIME = "open_time"
        const val KEY_IMPRESSION_TIME = "impression_time"
        const val KEY_CLICK_TIME = "click_time"
        const val KEY_CLOSE_TIME = "close_time"
        const val KEY_REWARD_TIME = "reward_time"
        const val KEY_EXCEPTION_TIME = "exception_time"
        const val KEY_LOAD_ERROR_CODE = "load_error_code"
        const val KEY_LOAD_ERROR_NAME = "load_error_name"
        const val KEY_PRESENT_ERROR_CODE = "present_error_code"
        const val KEY_PRESENT_ERROR_NAME = "present_error_name"
        const val KEY_DEVELOP_MODE = "develop_mode"
        const val KEY_PRESENT_ERROR_AD_FORMAT = "present_error_ad_format"

        /**
         * Parses configuration parameters from a key-value map.
         *
         * @param params The raw configuration parameters map
         * @return Either the parsed test mode configuration or an error
         */
        fun createFrom(params: Map<String, String>): Either<AdapterLoadError.InvalidConfiguration, TestLoadParams> {
            // Parse develop_mode first with default value of false
            val developMode = params[KEY_DEVELOP_MODE]?.toBoolean() ?: false

            // Default timing values - use develop mode values or null
            var defaultOpenTime: Long? = if (developMode) 100L else null
            // With develop mode the simulated sequence is open 100, impression 500, click 750,
            // reward 1500, close 2000, so reward fires before close. Without it every event time
            // stays null unless given explicitly.
            var defaultImpressionTime: Long? = if (developMode) 500L else null
            var defaultClickTime: Long? = if (developMode) 750L else null
            var defaultCloseTime: Long? = if (developMode) 2000L else null
            var defaultRewardTime: Long? = if (developMode) 1500L else null

            // loadTime is never null: a missing or non-numeric value falls back to 50.
            val loadTime = params[KEY_LOAD_TIME]?.toLongOrNull() ?: 50L

            // Override defaults with explicit values if provided
            params[KEY_OPEN_TIME]?.toLongOrNull()?.let { defaultOpenTime = it }
            // These overrides run after the defaults, so an explicit value wins even in develop
            // mode. A value that does not parse as Long, such as "1.5", is ignored and keeps the
            // default rather than clearing it.
            params[KEY_IMPRESSION_TIME]?.toLongOrNull()?.let { defaultImpressionTime = it }
            params[KEY_CLICK_TIME]?.toLongOrNull()?.let { defaultClickTime = it }
            params[KEY_CLOSE_TIME]?.toLongOrNull()?.let { defaultCloseTime = it }
            params[KEY_REWARD_TIME]?.toLongOrNull()?.let { defaultRewardTime = it }

            // Exception time and the error fields have no develop-mode default. Malformed numbers
            // become null, while the names are taken exactly as given.
            val exceptionTime = params[KEY_EXCEPTION_TIME]?.toLongOrNull()
            val loadErrorCode = params[KEY_LOAD_ERROR_CODE]?.toIntOrNull()
            val loadErrorName = params[KEY_LOAD_ERROR_NAME]
            val presentErrorCode = params[KEY_PRESENT_ERROR_CODE]?.toIntOrNull()
            val presentErrorName = params[KEY_PRESENT_ERROR_NAME]
            val presentErrorAdFormat = params[KEY_PRESENT_ERROR_AD_FORMAT]

            // This always returns success; no input produces InvalidConfiguration, since bad
            // values degrade to defaults or null.
            return success(
                TestLoadParams(
                    loadTime = loadTime,
                    openTime = defaultOpenTime,
                    impressionTime = defaultImpressionTime,
                    clickTime = defaultClickTime,
                    closeTime = defaultCloseTime,
                    rewardTime = defaultRewardTime,
                    exceptionTime = exceptionTime,
                    loadErrorCode = loadErrorCode,
                    loadErrorName = loadErrorName,
                    presentErrorCode = presentErrorCode,
                    presentErrorName = presentErrorName,
                    developMode = developMode,
                    presentErrorAdFormat = presentErrorAdFormat,
                )
            )
        }
    }
}
