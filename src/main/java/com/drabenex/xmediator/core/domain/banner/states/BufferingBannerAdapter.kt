/*
 * Wraps a banner adapter so that show callbacks arriving while no show listener is attached are
 * queued and replayed once one is set. At construction it installs a ShowEventForwarder on the
 * wrapped adapter. The forwarder turns each callback into a BannerShowEvent and hands it to
 * dispatchOrBuffer, which either delivers it to the current listener or appends it to
 * pendingEvents. The view, load listener, impression flag, load and ad-space updates pass straight
 * through to the wrapped adapter.
 */
package com.drabenex.xmediator.core.domain.banner.states

import android.view.View
import com.drabenex.xmediator.core.domain.banner.AdSpaceUpdatable
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.LeakDetector
import com.drabenex.xmediator.core.domain.mediation.adapters.LeakTracker

internal class BufferingBannerAdapter(val adapter: BannerAdapter) : BannerAdapter, AdSpaceUpdatable {

    override var view: View?
        get() = adapter.view
        set(value) {
            adapter.view = value
        }

    // Replays the buffered show events to the new listener before storing it.
    override var showListener: AdapterShowListener? = null
        set(value) {
            // The queue is copied and then cleared before replay, so it is emptied once; when the
            // new value is null, the buffered events are discarded.
            pendingEvents.toList().also { pendingEvents.clear() }
                .forEach { event ->
                    value?.let { listener ->
                        ShowEventDispatcher.dispatch(listener, event)
                    }
                }
            field = value
        }

    override var loadListener: LoadableListener?
        get() = adapter.loadListener
        set(value) {
            adapter.loadListener = value
        }

    override var networkImpressionAware: Boolean
        get() = adapter.networkImpressionAware
        set(value) {
            adapter.networkImpressionAware = value
        }

    private val leakDetector: LeakTracker = LeakDetector

    private val pendingEvents: ArrayList<BannerShowEvent> = ArrayList()

    init {
        adapter.showListener = ShowEventForwarder(this)
    }

    override fun destroy() {
        leakDetector.stopTracking(adapter)
        adapter.destroy()
        // Removes the forwarder from the wrapped adapter only after that adapter is destroyed.
        adapter.showListener = null
    }

    override fun load() {
        adapter.load()
    }

    /**
     * Does nothing when the wrapped adapter does not implement AdSpaceUpdatable.
     */
    override fun updateAdSpace(adSpace: String?) {
        (adapter as? AdSpaceUpdatable)?.updateAdSpace(adSpace)
    }

    // An event is kept only when no show listener is set to receive it.
    internal fun dispatchOrBuffer(event: BannerShowEvent) {
        showListener?.also { listener ->
            ShowEventDispatcher.dispatch(listener, event)
        } ?: pendingEvents.add(event)
    }
}
