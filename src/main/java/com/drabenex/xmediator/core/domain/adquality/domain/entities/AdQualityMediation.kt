package com.drabenex.xmediator.core.domain.adquality.domain.entities

/**
 * The mediations whose ads the ad-quality service can watch.
 */
enum class AdQualityMediation {
    MAX,
    LEVELPLAY,
    ADMOB,
    ADMANAGER,
}
