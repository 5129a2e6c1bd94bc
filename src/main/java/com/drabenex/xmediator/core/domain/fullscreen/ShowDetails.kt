/*
 * Groups show timings, an optional show error, a forced-close flag and a creative type into one
 * immutable value.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Only timeToShow must be non-null; showDelay and timeToLoad have no defaults but accept null.
 */
data class ShowDetails(
    val showDelay: Long?,
    val timeToShow: Long,
    val timeToClose: Long? = null,
    val showError: ShowError? = null,
    val timeToLoad: Long?,
    val closeForced: Boolean? = null,
    val creativeType: String? = null
)
