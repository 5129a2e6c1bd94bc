package com.drabenex.xmediator.mediation.mintegral

/**
 * The params of the one successful SDK init, which later init checks compare against.
 */
internal class SingleInit {
    var initParams: MintegralInitParams? = null
}
