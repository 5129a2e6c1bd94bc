package com.drabenex.xmediator.mediation.ogury

/**
 * This is a mutable holder. initParams stays null until assigned.
 */
class SingleInit {
    var initParams: OguryInitParams? = null
}
