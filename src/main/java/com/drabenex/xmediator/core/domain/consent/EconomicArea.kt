package com.drabenex.xmediator.core.domain.consent

/** The privacy region the server places the user in (such as "eea"). */
data class EconomicArea(val value: String)
