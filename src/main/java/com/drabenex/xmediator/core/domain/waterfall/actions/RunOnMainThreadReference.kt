/*
 * Exposes runOnMainThread as a function object that can be passed around.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

internal object RunOnMainThreadReference : (() -> Unit) -> Unit {
    override fun invoke(function: () -> Unit) = runOnMainThread(function)
}
