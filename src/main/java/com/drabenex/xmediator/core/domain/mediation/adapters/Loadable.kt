package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener

/**
 * An adapter that loads one ad of its network and reports to loadListener.
 */
interface Loadable {
    var loadListener: LoadableListener?

    fun load()

    fun destroy()
}
