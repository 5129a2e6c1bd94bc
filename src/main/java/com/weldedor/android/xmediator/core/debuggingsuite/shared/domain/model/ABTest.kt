package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * An A/B test the debugging suite's init answer named: the user's own group and every group with
 * its share of users and the mediators it runs.
 */
data class ABTest(
    val id: Int,
    val name: String,
    val userGroup: String,
    val groups: List<ABTestGroup>,
)

data class ABTestGroup(
    val name: String,
    val percent: Int,
    val mediators: List<MediatorIcon>,
)
