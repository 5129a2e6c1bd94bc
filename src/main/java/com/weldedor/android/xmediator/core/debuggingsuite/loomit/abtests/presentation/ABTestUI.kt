package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.MediatorIcon

/**
 * One A/B test as the list shows it. userGroup is the group in effect (the forced one when a
 * group is forced), defaultUserGroup the one the server gave. expanded is the row's own state.
 */
data class ABTestUI(
    val id: Int,
    val name: String,
    val userGroup: String,
    val defaultUserGroup: String,
    val groups: List<ABGroupUI>,
    var expanded: Boolean = false,
) {
    fun hasForcedGroup(): Boolean = groups.any { it.isForced }
}

data class ABGroupUI(
    val name: String,
    val percent: Int,
    val isForced: Boolean,
    val mediatorsImages: List<MediatorIcon>,
)
