/*
 * Settings sent to adapters, each marked unchanged or updated.
 */
package com.drabenex.xmediator.core.domain.mediation

data class MediationAdapterConfiguration(
    val userId: MediationAdapterProperty<String?>,
)
