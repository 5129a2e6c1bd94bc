/*
 * Three use cases over ABTestService. One reads the tests and merges in the forced and default
 * groups for display. The other two force a group for a test and undo that. After forcing or
 * resetting, GetABTests must run again for the list to show the change.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

/**
 * The A/B tests with the forced group (if any) marked; the user's group is the forced one when
 * set, and the default group is the one first stored for the test.
 */
internal class GetABTests(private val abTestService: ABTestService) {
    suspend fun execute(): List<ABTestUI> {
        // A null map is treated as empty: no group is forced, and the default falls back to the
        // test's own user group.
        val forced = abTestService.getForcedGroups().orEmpty()
        val defaults = abTestService.getDefaultGroups().orEmpty()
        return abTestService.getList().map { test ->
            val forcedGroup = forced[test.id.toString()]
            // isForced ignores case, so group "B" matches a forced "b". With nothing forced,
            // equals(null) is false and no group is marked. A forced name missing from the groups
            // still becomes userGroup, but marks no group.
            ABTestUI(
                id = test.id,
                name = test.name,
                userGroup = forcedGroup ?: test.userGroup,
                defaultUserGroup = defaults[test.id.toString()] ?: test.userGroup,
                groups = test.groups.map { group ->
                    ABGroupUI(
                        name = group.name,
                        percent = group.percent,
                        isForced = group.name.equals(forcedGroup, ignoreCase = true),
                        mediatorsImages = group.mediators,
                    )
                },
            )
        }
    }
}

internal class ForceABTestGroup(private val abTestService: ABTestService) {
    /**
     * Returns whatever the service returns.
     */
    suspend fun execute(abTestId: Int, group: String) = abTestService.forceGroup(abTestId, group)
}

internal class ResetABTestGroup(private val abTestService: ABTestService) {
    /**
     * Returns whatever the service returns.
     */
    suspend fun execute(abTestId: Int) = abTestService.unforceGroup(abTestId)
}
