/*
 * Models the states of a native ad: Idle, Loading, Loaded, Showing, the two failure states and
 * Destroyed. Loading and FailedToLoad take their argument without storing it, while Loaded,
 * Showing and FailedToShow keep theirs as properties. Each toString returns only the state name.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

sealed class NativeAdState {
    class Idle : NativeAdState() {
        override fun toString() = "Idle"
    }

    class Loading(ad: NativeAdLoader) : NativeAdState() {
        override fun toString() = "Loading"
    }

    class Loaded(val ad: LoadedNativeAd) : NativeAdState() {
        override fun toString() = "Loaded"
    }

    class Showing(val ad: NativeAdShowListener) : NativeAdState() {
        override fun toString() = "Showing"
    }

    class FailedToLoad(error: WaterfallResult) : NativeAdState() {
        override fun toString() = "FailedToLoad"
    }

    class FailedToShow(val error: NativeShowError) : NativeAdState() {
        override fun toString() = "FailedToShow"
    }

    class Destroyed : NativeAdState() {
        override fun toString() = "Destroyed"
    }
}
