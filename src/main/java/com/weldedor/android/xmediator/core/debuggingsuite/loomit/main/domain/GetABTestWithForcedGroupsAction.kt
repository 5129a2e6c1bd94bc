/*
 * Waits half a second, then takes the first forced A/B test group and returns its test id, group
 * name and that group's mediators. It returns null when no group is forced or the test is missing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.delay

internal class GetABTestWithForcedGroupsAction(
    private val ABTestService: ABTestService,
) {
    suspend fun execute(): ForcedABTestUI? {
        // Short pause before querying the forced groups.
        delay(500)
        val forcedGroups = ABTestService.getForcedGroups().orEmpty()
        if (forcedGroups.isEmpty()) {
            return null
        }
        val forcedGroup = forcedGroups.entries.first()

        val abTest = ABTestService.getABTest(forcedGroup.key.toInt()) ?: return null
        // Group names match ignoring case; first throws if no group of the test has the forced
        // name.
        val abTestGroup = abTest.groups.first { it.name.lowercase() == forcedGroup.value.lowercase() }

        return ForcedABTestUI(
            abTestId = forcedGroup.key.toInt(),
            group = forcedGroup.value,
            mediators = abTestGroup.mediators,
        )
    }
}
