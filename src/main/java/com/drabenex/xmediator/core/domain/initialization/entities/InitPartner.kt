/*
 * Holds a partner's classname, name and untyped parameter map as plain values.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

data class InitPartner(
    val classname: String,
    val name: String,
    val params: Map<String, Any>,
)
