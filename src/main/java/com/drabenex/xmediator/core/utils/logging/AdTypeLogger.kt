/*
 * Tags ad log lines with the ad type's category and the request's uuid and placement id, then
 * forwards them to XMediatorLogger at the chosen level.
 */
package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AdTypeLogger(
    private val adType: AdType,
    private val uuid: String,
    private val placementId: String
) {
    /**
     * The formatting runs inside the lambda handed to XMediatorLogger, so message() is only
     * evaluated if that logger invokes it; with uuid "a1", placementId "p9" and message "loaded",
     * every level yields "uuid:(a1) pid:(p9) loaded".
     */
    fun log(verbosity: Level, message: () -> String) {
        when (verbosity) {
            Level.DEBUG -> XMediatorLogger.debug(adType.toCategory()) {
                formatDebug(this, message)
            }
            Level.INFO -> XMediatorLogger.info(adType.toCategory()) {
                formatInfo(this, message)
            }
            Level.WARN -> XMediatorLogger.warning(adType.toCategory()) {
                formatWarn(this, message)
            }
            Level.ERROR -> XMediatorLogger.error(adType.toCategory()) {
                formatError(this, message)
            }
            // NONE drops the message without evaluating it.
            Level.NONE -> {
            }
        }
    }

    private fun formatDebug(logger: AdTypeLogger, message: () -> String) =
        "uuid:(${logger.uuid}) pid:(${logger.placementId}) ${message()}"

    private fun formatInfo(logger: AdTypeLogger, message: () -> String) =
        "uuid:(${logger.uuid}) pid:(${logger.placementId}) ${message()}"

    private fun formatWarn(logger: AdTypeLogger, message: () -> String) =
        "uuid:(${logger.uuid}) pid:(${logger.placementId}) ${message()}"

    private fun formatError(logger: AdTypeLogger, message: () -> String) =
        "uuid:(${logger.uuid}) pid:(${logger.placementId}) ${message()}"

    companion object {
        /**
         * The when covers every AdType, so adding a value without a Category mapping fails to
         * compile.
         */
        private fun AdType.toCategory() = when (this) {
            AdType.BANNER -> Category.Banner
            AdType.INTERSTITIAL -> Category.Interstitial
            AdType.REWARDED -> Category.Rewarded
            AdType.APP_OPEN -> Category.AppOpen
            AdType.NATIVE -> Category.Native
        }
    }
}
