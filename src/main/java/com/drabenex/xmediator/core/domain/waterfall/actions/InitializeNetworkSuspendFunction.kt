/*
 * Initializes one waterfall entry's network if required. It builds an InitPartner from the entry's
 * classname, name and params, then hands it to the mediation loader with the waterfall loader's
 * application and activity reference.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitPartner
import com.drabenex.xmediator.core.domain.mediation.AdapterLoader
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration

class InitializeNetworkSuspendFunction(
    private val mediationAdapterLoader: AdapterLoader,
    private val adRequest: WaterfallAdapterConfiguration,
    private val adapterLoader: WaterfallAdapterLoader,
) {

    suspend operator fun invoke(): Either<AdapterLoadError, Unit> {
        val initPartner = InitPartner(
            adRequest.classname,
            adRequest.name,
            adRequest.params
        )
        // The caller gets the loader's Either unchanged, with Unit on success.
        return mediationAdapterLoader.initIfRequired(
            initPartner,
            adapterLoader.application,
            adapterLoader.activityWeakReference,
        )
    }

}
