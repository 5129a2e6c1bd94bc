/*
 * Result of evaluateViewability: the banner is hidden, visible, or unknown.
 */
package com.drabenex.xmediator.core.domain.banner

sealed class ViewabilityResult {
    object Hidden : ViewabilityResult()
    object Unknown : ViewabilityResult()
    object Visible : ViewabilityResult()
}
