/*
 * Defines the adapter contract NativeAd depends on: it sets showListener first, then calls render
 * to fill a NativeView for an ad space, getting back the rendered view or an error.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

interface NativeAdapter : Loadable {

    fun isReady(): Boolean
    var showListener: AdapterShowListener?

    suspend fun render(nativeView: NativeView, adSpace: String?): Either<AdapterShowError, NativeAdapterView>
}
