package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationParams
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsLoader
import com.drabenex.xmediator.core.infrastructure.api.InitializationApi
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay

/**
 * Repository for managing SDK initialization and configuration.
 *
 * This repository handles:
 * - Fetching initialization settings from the server ([find])
 * - Storing prebid partner names
 *
 * @property api The API interface for making the initialization request
 * @property prebidPartnerRepository Repository for storing prebid partner names
 * @property settingsService Settings service deciding whether received toggles are stored
 *
 */
class InitializationRepositoryDefault internal constructor(
    internal val api: InitializationApi,
    internal val prebidPartnerRepository: MappingNamesStore,
    internal val settingsService: SettingsLoader
) {

    /**
     * Retrieves initialization data from the server.
     *
     * Constructs an initialization request using the provided parameters and
     * fetches the initialization response which is converted to domain objects.
     *
     * @param settingsParams The parameters for initialization request
     * @return [InitializationData] containing initialization configuration and settings
     */
    internal suspend fun find(settingsParams: InitializationParams): InitializationData =
        InitializationFindCoroutine(this, settingsParams).invoke()

    companion object {
        private const val RETRY_MESSAGE = "Retrying initialization after error."

        internal fun logToggles() =
            XMediatorLogger.debug(Category.initialization) { togglesDebugMessage() }

        private fun togglesDebugMessage() = "Toggles: ${XMediatorToggles.all}"

        /**
         * Creates a detailed error message for logging retry attempt failures.
         *
         * @param attempt Zero-indexed attempt number that failed
         * @param totalRetries Total number of attempts planned
         * @param error The exception that occurred
         * @return Formatted error message with exception class, message, and stack trace
         */
        private fun attemptFailureMessage(
            attempt: Int,
            totalRetries: Int,
            error: Exception
        ): String {
            // attempt is zero-based, so the first failure with totalRetries 2 reads "attempt 1/2".
            return "Initialization request failed (attempt ${attempt + 1}/$totalRetries): ${error::class.java.simpleName} - ${error.message}\n${error.stackTraceToString()}"
        }
    }

    /**
     * Executes an operation with a fixed-delay retry strategy.
     *
     * The operation is tried up to [retries] - 1 times; each failure is logged and followed
     * by a wait of [delayMillis]. A final attempt is then made whose exception is not caught.
     *
     * @param T The return type of the operation
     * @param retries Total number of attempts, including the final one
     * @param delayMillis Fixed delay in milliseconds after each failed attempt
     * @param operation Suspending operation to execute
     * @return Result of the operation
     * @throws Exception if the final attempt fails
     */
    internal suspend fun <T> retryWithBackoff(
        retries: Int,
        delayMillis: Long,
        operation: suspend () -> T
    ): T {
        // With retries = 3, attempts 0 and 1 are caught and each is followed by delayMillis; the
        // third runs uncaught. With retries of 1 or less the loop is skipped and the operation
        // runs exactly once.
        for (i in 0 until retries - 1) {
            try {
                return operation()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.apiRequest) {
                    attemptFailureMessage(i, retries, e)
                }
                // The wait is the same after every failure and does not grow between attempts.
                delay(delayMillis)
            }
        }
        // This is logged once before the last attempt, even when retries is 1 and nothing has
        // failed yet.
        XMediatorLogger.warning(Category.apiRequest) { RETRY_MESSAGE }
        // Any exception from this last attempt reaches the caller unchanged.
        return operation()
    }
}
