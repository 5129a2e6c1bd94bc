/*
 * Exposes privacy-form operations for whatever provider the factory currently returns. Each call
 * looks the provider up again and handles its absence. With no provider, availability returns
 * false, reset does nothing, and showing the form hands a ShowPrivacyFormFailed error to the
 * callback; each case logs an error. Showing the form runs the provider's suspend call in a new
 * coroutine on the default dispatcher and reports the outcome through onComplete.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CMPProviderService(
    private val factory: CMPProviderFactory,
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * The provider is fetched on every call rather than cached, so one that becomes available
     * later is picked up.
     */
    fun isPrivacyFormAvailable(context: Context): Boolean {
        val cmpProvider = factory.getProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { isPrivacyFormAvailableFailedMessage() }
            return false
        }

        val isAvailable = cmpProvider.isPrivacyFormAvailable(context)
        XMediatorLogger.info(Category.cmpProviderService) { isPrivacyFormAvailableMessage(isAvailable) }
        return isAvailable
    }

    fun reset(context: Context) {
        val cmpProvider = factory.getProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { resetFailedMessage() }
            return
        }

        XMediatorLogger.info(Category.cmpProviderService) { resetCalledMessage() }
        cmpProvider.reset(context)
    }

    fun showPrivacyForm(activity: Activity, onComplete: (CMPError?) -> Unit) {
        val cmpProvider = factory.getProvider()
        if (cmpProvider == null) {
            XMediatorLogger.error(Category.cmpProviderService) { showPrivacyFormFailedMessage() }
            // On this path onComplete runs synchronously on the caller's thread before returning.
            // Otherwise it runs later from the coroutine.
            onComplete(
                CMPError.ShowPrivacyFormFailed(
                    reason = "CMP Provider not found."
                )
            )
            return
        }

        XMediatorLogger.info(Category.cmpProviderService) { showPrivacyFormCalledMessage() }
        // A fresh scope is created per call and not stored, so this launch cannot be cancelled
        // from here. onComplete then runs on the default dispatcher, so callers should not assume
        // the main thread.
        CoroutineScope(dispatchers.defaultDispatcherLazy.value).launch {
            // The activity is wrapped weakly and its application passed along. Success is reported
            // as a null error and Error passes the provider's CMPError through.
            when (val result = cmpProvider.showPrivacyOptionsForm(WeakReference(activity), activity.application)) {
                is Either.Error -> onComplete(result.error)
                is Either.Success -> onComplete(null)
            }
        }
    }

    companion object {
        private fun isPrivacyFormAvailableFailedMessage() =
            "isPrivacyFormAvailable() failed. Reason: CMP Provider not found."

        private fun resetFailedMessage() = "reset() failed. Reason: CMP Provider not found."

        private fun resetCalledMessage() = "reset() called."

        private fun showPrivacyFormFailedMessage() =
            "presentPrivacyForm() failed. Reason: CMP Provider not found."

        private fun showPrivacyFormCalledMessage() = "presentPrivacyForm() called."

        private fun isPrivacyFormAvailableMessage(
            isAvailable: Boolean
        ) = "isPrivacyFormAvailable() -> $isAvailable"
    }
}
