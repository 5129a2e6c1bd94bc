package com.drabenex.xmediator.mediation.unity

/**
 * The params of the one successful init, which later init checks compare against.
 */
internal class SingleInit {
    var params: UnityInitParams? = null
}
