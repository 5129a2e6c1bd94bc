/*
 * Declares storage for A/B tests and the groups forced onto them; the reads block, while every
 * write suspends.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest

interface ABTestRepository {

    fun list(): List<ABTest>

    /**
     * ABTestService.getDebugging parses these keys as integer test ids, each mapped to a group
     * name.
     */
    fun getForcedGroups(): Map<String, String>?

    fun getDefaultGroups(): Map<String, String>?

    suspend fun save(abTests: List<ABTest>)

    suspend fun saveForceGroup(
        abTestId: Int,
        group: String
    )

    suspend fun removeForcedGroup(abTestId: Int)
}
