/*
 * Drives a consent-management run against a CMPProvider. One call starts a consent-requirements
 * update and returns its pending result. A second call awaits that result and, only on success,
 * asks the provider to gather consent. Each branch, whether failed update, failed gathering or
 * success, ends in saveResult, which stores a CMPAutomationResult in the consent repository.
 * Callers must therefore build the request first and then await it.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

internal class CMPAutomation(
    private val consentRepository: ConsentInformationRepository,
) {

    /**
     * Bundles everything each step needs. The activity is held through a WeakReference so that
     * this context does not keep it alive while requests are pending.
     */
    data class CMPProviderContext(
        val activityWeakReference: WeakReference<Activity>,
        val application: Application,
        val cmpProvider: CMPProvider,
        val consentInformation: ConsentInformation,
    )

    private val cmpProviderFactory: CMPProviderFactory = CMPProviderFactory

    fun buildConsentInfoUpdateRequest(
        context: CMPProviderContext,
    ): Deferred<Either<CMPError, Unit>> {
        XMediatorLogger.info(Category.cmpAutomation) { consentUpdateRequestedMessage() }
        // A null isChildDirected is treated as false, so the provider always receives a definite
        // flag.
        val params = CMPParams(
            isChildDirected = context.consentInformation.isChildDirected ?: false,
            cmpDebugSettings = context.consentInformation.cmpDebugSettings
        )

        // The provider's Deferred is returned unchanged, so any failure only surfaces when
        // awaitConsentInfoUpdate awaits it.
        return context.cmpProvider.requestConsentInfoUpdate(
            context.activityWeakReference,
            context.application,
            params
        )
    }

    // Consent is only gathered once the consent requirements were updated.
    suspend fun awaitConsentInfoUpdate(
        context: CMPProviderContext,
        request: Deferred<Either<CMPError, Unit>>,
    ) {
        // Suspends until the update finishes. An Error stores RequirementsUpdateFailed and skips
        // gathering entirely.
        when (val result = request.await()) {
            is Either.Error -> {
                XMediatorLogger.error(Category.cmpAutomation) { errorMessage(result.error.reason) }
                saveResult(
                    context = context,
                    status = CMPAutomationResult.Status.RequirementsUpdateFailed
                )
            }

            is Either.Success -> gatherConsentIfRequired(context)
        }
    }

    /**
     * Public, so it can also run without a prior update. A provider Success maps to Gathered and
     * an Error maps to GatheringFailed, with the reason logged first.
     */
    suspend fun gatherConsentIfRequired(
        context: CMPProviderContext,
    ) {
        XMediatorLogger.info(Category.cmpAutomation) { gatherConsentIfRequiredCalledMessage() }
        when (
            val result =
                context.cmpProvider.gatherConsentIfRequired(
                    context.activityWeakReference,
                    context.application
                )
        ) {
            is Either.Error -> {
                XMediatorLogger.error(Category.cmpAutomation) { errorMessage(result.error.reason) }
                saveResult(
                    context = context,
                    status = CMPAutomationResult.Status.GatheringFailed
                )
            }

            is Either.Success -> saveResult(
                context = context,
                status = CMPAutomationResult.Status.Gathered
            )
        }
    }

    /**
     * The provider name, version and canRequestAds are read at save time. For failed runs too, the
     * result still reports whether ads may be requested.
     */
    private suspend fun saveResult(
        context: CMPProviderContext,
        status: CMPAutomationResult.Status
    ) {
        logAutomationResult(status)
        consentRepository.applyCmpResult(
            CMPAutomationResult(
                status = status,
                cmpProviderName = context.cmpProvider.getCMPName(),
                cmpProviderVersion = context.cmpProvider.getCMPVersion(),
                canRequestAds = context.cmpProvider.canRequestAds(
                    context.activityWeakReference,
                    context.application
                )
            )
        )
    }

    /**
     * Builders for the log text used by the methods above; the completion message includes the
     * status description.
     */
    companion object {
        private fun consentUpdateRequestedMessage() = "Consent requirements update requested..."

        private fun errorMessage(reason: String) = "Error: $reason"

        private fun gatherConsentIfRequiredCalledMessage() = "Gather consent if required called..."

        private fun logAutomationResult(status: CMPAutomationResult.Status) {
            XMediatorLogger.info(Category.cmpAutomation) { automationCompleteMessage(status) }
        }

        private fun automationCompleteMessage(
            status: CMPAutomationResult.Status
        ) = "CMP Automation complete! Result: ${status.description}"
    }
}
