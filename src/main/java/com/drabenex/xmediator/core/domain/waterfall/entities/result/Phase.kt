/*
 * Holds a named waterfall phase, referenced by Waterfall.nextPhase.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

data class Phase(val name: String)
