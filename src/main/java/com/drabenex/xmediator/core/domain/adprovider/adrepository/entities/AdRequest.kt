package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.api.entities.CustomProperties

/**
 * One load of a placement with the custom properties of that load.
 */
data class AdRequest(
    val placementId: String,
    val customProperties: CustomProperties,
)
