package com.drabenex.xmediator.core.domain.mediation

/**
 * A network that takes configuration changes (the user id) after it started.
 */
interface ConfigurableMediationNetwork {
    fun update(configuration: MediationAdapterConfiguration)
}
