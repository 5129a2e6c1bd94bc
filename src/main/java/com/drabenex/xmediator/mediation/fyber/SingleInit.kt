package com.drabenex.xmediator.mediation.fyber

/**
 * Keeps the params of the SDK start, which later init checks compare app ids against.
 */
internal class SingleInit {
    var initParams: FyberInitParams? = null

    fun initialize(params: FyberInitParams, start: () -> Unit) {
        initParams = params
        start()
    }
}
