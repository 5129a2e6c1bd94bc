/*
 * Creates an app-open adapter for one waterfall instance by passing the instance's params to the
 * AdapterLoader's app-open factory, together with the Application and the weakly held Activity.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.AdapterLoader
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import java.lang.ref.WeakReference

/** Creates the network's app-open adapter for a waterfall instance. */
class AppOpenLoadType : AdapterLoadStep {
    /**
     * Only params is read from the configuration. The loader's Either, holding either an
     * AdapterLoadError or a Loadable, is returned unchanged.
     */
    override suspend fun loadNetwork(
        adapterLoader: AdapterLoader,
        adapterConfiguration: WaterfallAdapterConfiguration,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Loadable> =
        adapterLoader.createAppOpenAdapter(adapterConfiguration.params, application, reference)
}
