/*
 * Port for a single boolean condition, read through the isMet property.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface ReviewGatingPrecondition {
    val isMet: Boolean
}
