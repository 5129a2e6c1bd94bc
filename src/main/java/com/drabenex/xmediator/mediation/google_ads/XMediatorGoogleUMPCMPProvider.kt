/*
 * Implements CMPProvider on top of Google's User Messaging Platform. Each Activity-based call
 * first dereferences the WeakReference, and if the Activity is gone it returns
 * ShowPrivacyFormFailed(999, "Activity not found.") without touching UMP. The two form methods
 * switch to the Main dispatcher and suspend through wrapCallback until UMP's dismissal callback
 * resumes them; the companion maps a null FormError to success. requestConsentInfoUpdate instead
 * returns a Deferred that ConsentInfoListener completes. canRequestAds and isPrivacyFormAvailable
 * only read the consent state that UMP keeps for the application.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

class XMediatorGoogleUMPCMPProvider : CMPProvider {

    override fun getCMPName(): String = "UMP"

    override fun getCMPVersion(): String = "25.0.0.1"

    /**
     * Runs on Main because UMP loads and shows the form from the given Activity. The call finishes
     * only when UMP reports the form dismissed or not needed.
     */
    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit> = activityWeakReference.get()?.let { activity ->
        withContext(Dispatchers.Main) {
            // The continuation is resumed from UMP's completion listener, with its FormError
            // mapped through toPrivacyFormResult.
            wrapCallback(coroutineContext) { callback: SafeContinuation<Either<CMPError, Unit>> ->
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    callback.resume(formError.toPrivacyFormResult())
                }
            }
        }
    } ?: error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))

    /**
     * Needs no Activity, because it asks UMP's application-scoped consent information.
     */
    override fun canRequestAds(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Boolean = UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    /**
     * Returns true only for REQUIRED, so both NOT_REQUIRED and UNKNOWN give false.
     */
    override fun isPrivacyFormAvailable(context: Context): Boolean {
        return UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit> = activityWeakReference.get()?.let { activity ->
        withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { callback: SafeContinuation<Either<CMPError, Unit>> ->
                UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                    callback.resume(formError.toPrivacyFormResult())
                }
            }
        }
    } ?: error(CMPError.ShowPrivacyFormFailed(999, "Activity not found."))

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): Deferred<Either<CMPError, Unit>> {
        // Returned to the caller at once. It is completed later by a listener, or right away when
        // the Activity has been collected.
        val result = CompletableDeferred<Either<CMPError, Unit>>()

        activityWeakReference.get()?.let { activity ->
            val consentInformation = UserMessagingPlatform.getConsentInformation(application)

            // isChildDirected from CMPParams becomes UMP's under-age-of-consent tag.
            val builder = ConsentRequestParameters.Builder()
                .apply { setTagForUnderAgeOfConsent(params.isChildDirected) }

            val cmpDebugSettings: CMPDebugSettings? = params.cmpDebugSettings
            val cmpGeographyDebug = cmpDebugSettings?.cmpDebugGeography

            // Debug settings are built only when the settings and their geography are both
            // non-null. Otherwise null is passed, so the request carries no debug settings.
            val debugFormGeography = if (cmpDebugSettings != null && cmpGeographyDebug != null) {
                // NotEEA is reported to UMP as the "other" geography
                val geography = when (cmpGeographyDebug) {
                    CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                    CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                    CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
                    // NotEEA and Other map to the same UMP value, and any further geography falls
                    // through to DEBUG_GEOGRAPHY_DISABLED.
                    CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                    else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
                }
                // setForceTesting(true) makes UMP apply the chosen debug geography to this
                // request. For example, EEA makes the device be treated as located in the EEA.
                ConsentDebugSettings.Builder(application)
                    .setDebugGeography(geography)
                    .setForceTesting(true)
                    .build()
            } else null

            val nextParams = builder.setConsentDebugSettings(debugFormGeography)
                .build()

            // Both listeners complete the same deferred, and UMP invokes either the success
            // listener or the failure listener.
            val onSuccessListener =
                ConsentInfoListener(result)
            val onRequestFailureListener = ConsentInfoListener(result, this)

            consentInformation.requestConsentInfoUpdate(
                activity,
                nextParams,
                onSuccessListener,
                onRequestFailureListener
            )
        } ?: result.complete(error(CMPError.ShowPrivacyFormFailed(999, "Activity not found.")))

        return result
    }

    /**
     * Clears the consent state that UMP has stored for the app, so canRequestAds and
     * isPrivacyFormAvailable reflect nothing until the next update.
     */
    override fun reset(context: Context) {
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    companion object {
        /**
         * A null FormError means the form closed, or was not needed, without error, which gives
         * success(Unit). Any non-null error becomes ShowPrivacyFormFailed, even when
         * gatherConsentIfRequired is the caller.
         */
        private fun FormError?.toPrivacyFormResult(): Either<CMPError, Unit> {
            return this?.let { error(CMPError.ShowPrivacyFormFailed(it.errorCode, it.message)) }
                ?: success(Unit)
        }
    }
}
