/*
 * Contract for a consent-management platform adapter. It names itself, refreshes consent
 * requirements, gathers consent, reports ad permission, and shows or resets the privacy form.
 * Failures return as Either errors.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

interface CMPProvider {

    fun getCMPName(): String
    fun getCMPVersion(): String

    /**
     * Returns a Deferred rather than suspending, so callers start the update now and await it
     * later.
     */
    fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): Deferred<Either<CMPError, Unit>>

    suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit>

    fun canRequestAds(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Boolean

    fun isPrivacyFormAvailable(context: Context): Boolean

    suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ) : Either<CMPError, Unit>

    fun reset(context: Context)
}
