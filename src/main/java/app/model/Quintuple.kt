/*
 * Bundles five typed values, read back as first through fifth.
 */
package app.model

data class Quintuple<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
