/*
 * Met only when every wrapped precondition is met; an empty list counts as met.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/** AND-combined list of preconditions. */
class CompositePrecondition(
    private val preconditions: List<ReviewGatingPrecondition>,
) : ReviewGatingPrecondition {
    override val isMet: Boolean
        get() = preconditions.all { it.isMet }
}
