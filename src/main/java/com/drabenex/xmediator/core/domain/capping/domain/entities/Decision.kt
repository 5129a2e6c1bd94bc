/*
 * Holds the strings reported as blockedBy; equality compares the list contents in order.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

data class Decision(val blockedBy: List<String>)
