package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * The adapters' name for the errors of network initialization, which are the load errors.
 */
typealias AdapterInitError = AdapterLoadError
