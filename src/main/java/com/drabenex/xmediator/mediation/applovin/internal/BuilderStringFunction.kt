/*
 * Wraps a StringBuilder as a no-argument function that returns the builder's current text each
 * time it is called.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal class BuilderStringFunction(
    private val kind: Int,
    private val builder: StringBuilder
) : () -> String {
    override fun invoke(): String {
        // Every kind, listed or not, gives the same result. Text appended after construction
        // appears in later calls.
        when (kind) {
            0 -> return builder.toString()
            2 -> return builder.toString()
            3 -> return builder.toString()
            4 -> return builder.toString()
            5 -> return builder.toString()
            6 -> return builder.toString()
            else -> return builder.toString()
        }
    }
}
