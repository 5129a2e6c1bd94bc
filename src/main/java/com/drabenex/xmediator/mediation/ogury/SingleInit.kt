/*
 * Holds the Ogury initialization parameters, which stay null until they are assigned.
 */
package com.drabenex.xmediator.mediation.ogury

internal class SingleInit {
    var initParams: OguryInitParams? = null
}
