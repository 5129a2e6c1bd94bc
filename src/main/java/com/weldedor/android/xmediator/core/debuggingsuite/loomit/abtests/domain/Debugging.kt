/*
 * Pairs an excludeEps flag with the A/B groups targeted for debugging.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

data class Debugging(val excludeEps: Boolean = false, val targetedABs: List<TargetAB>)
