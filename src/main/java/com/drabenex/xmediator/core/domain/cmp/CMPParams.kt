package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

/** What a CMP's consent information request is made with. */
data class CMPParams(
    val isChildDirected: Boolean,
    val cmpDebugSettings: CMPDebugSettings?,
)
