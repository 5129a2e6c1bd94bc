package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * Base of the full-screen adapters: the core calls load, show and destroy, which reach the
 * network's onLoad, onShowed and onDestroy.
 */
abstract class FullscreenAdapter : Loadable, Showable {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    open fun onLoad() {}

    open fun onShowed(activity: Activity) {}

    open fun onDestroy() {}

    override fun load() = onLoad()

    override fun show(activity: Activity) = onShowed(activity)

    override fun destroy() = onDestroy()
}
