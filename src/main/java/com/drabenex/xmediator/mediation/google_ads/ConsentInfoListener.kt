/*
 * Turns the UMP consent-info update callbacks into the result of a CompletableDeferred. A success
 * callback completes it with success(Unit). A failure callback completes it with a
 * RequirementsUpdateFailed error that carries the FormError's code and message.
 */
package com.drabenex.xmediator.mediation.google_ads

import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CompletableDeferred

internal class ConsentInfoListener(
    private val result: CompletableDeferred<Either<CMPError, Unit>>
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    constructor(
        result: CompletableDeferred<Either<CMPError, Unit>>,
        provider: XMediatorGoogleUMPCMPProvider
    ) : this(result)

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // CompletableDeferred.complete only has an effect the first time it is called, so if both
        // callbacks fired, the first outcome would stand.
        result.complete(error(CMPError.RequirementsUpdateFailed(formError.errorCode, formError.message)))
    }

    override fun onConsentInfoUpdateSuccess() {
        result.complete(success(Unit))
    }
}
