package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.tracking.AdLifecycleTracker
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadableResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger

/** A loaded native ad not yet shown: the provider's result and the tracker of its lifecycle. */
class LoadedNativeAd(
    val loadableResult: LoadableResult,
    val adNotifier: AdLifecycleTracker,
    val adTypeLogger: AdTypeLogger,
)
