/*
 * Calls one of several one-argument operations, chosen by the index fixed at construction, so a
 * single Function1 type can stand for toggle-key parsers, an hours-to-millis conversion or a regex
 * group extractor.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.utils.TimeUtils
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.text.MatchResult

internal class FunctionRouter(private val index: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // The argument is cast to the type each branch needs, so a wrong argument type fails
            // with ClassCastException.
            4 -> XMediatorToggles.isRemoteLevelKey(p1 as String)
            5 -> XMediatorToggles.levelNameFromKey(p1 as String)
            6 -> XMediatorToggles.parseLevel(p1 as String)
            7 -> XMediatorToggles.isRemoteCategoryKey(p1 as String)
            8 -> XMediatorToggles.categoryNameFromKey(p1 as String)
            9 -> TimeUtils.hoursAgoInMillis(p1 as Int)
            // First captured group, lower-cased
            10 -> (p1 as MatchResult).groupValues[1].lowercase()
            // Nothing in the tree creates indexes 0-3 (helpers that exist nowhere) or 11-29 (other SDKs' internals).
            else -> throw IllegalArgumentException("No function for index $index")
        }
    }
}
