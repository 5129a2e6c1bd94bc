/*
 * Creates a banner adapter of a fixed size through the adapter loader and, on success, wraps it in
 * a BufferingBannerAdapter, so the waterfall receives a Loadable. Load errors pass through
 * unchanged.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.banner.states.BufferingBannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.AdapterLoader
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallAdapterConfiguration
import java.lang.ref.WeakReference

/**
 * The banner size is fixed at construction and used for every adapter this step creates.
 */
class BannerLoadableFactory(private val bannerSize: Banner.Size) : AdapterLoadStep {

    override suspend fun loadNetwork(
        adapterLoader: AdapterLoader,
        adapterConfiguration: WaterfallAdapterConfiguration,
        application: Application,
        reference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Loadable> =
        when (val either =
            adapterLoader.createBannerAdapter(bannerSize, adapterConfiguration.params, application, reference)) {
            is Either.Error -> error(either.error)
            is Either.Success -> success(BufferingBannerAdapter(either.value))
        }
}
