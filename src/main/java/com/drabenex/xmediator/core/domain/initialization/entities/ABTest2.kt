/*
 * Holds an A/B test's id, type, name and group as plain values.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

data class ABTest2(
    val id: Long,
    val type: String,
    val name: String,
    val group: String,
)
