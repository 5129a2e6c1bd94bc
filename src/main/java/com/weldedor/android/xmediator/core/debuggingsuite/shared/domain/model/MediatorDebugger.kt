package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * The mediators whose own debugging tool the suite can open, each known by its adapter class.
 */
enum class MediatorDebugger(val className: String) {
    MAX("com.drabenex.xmediator.mediation.applovin.XMediatorMaxMediationNetwork"),
    LEVELPLAY("com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation"),
    FAIRBID("com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidMediationNetwork"),
    ADMOB("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork"),
    X3M("com.drabenex.xmediator.core.api.XMediatorSdk"),
}
