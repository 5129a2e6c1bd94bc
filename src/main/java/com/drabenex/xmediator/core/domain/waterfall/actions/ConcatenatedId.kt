/*
 * Appends an optional suffix to an id; a null suffix adds nothing.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions

class ConcatenatedId(id: String, suffix: String?) {

    val key: String =
        StringBuilder(id).append(suffix ?: "").toString()

}
