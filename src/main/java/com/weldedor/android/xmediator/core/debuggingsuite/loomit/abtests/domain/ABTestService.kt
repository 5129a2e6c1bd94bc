/*
 * Gives coroutine callers access to ABTestRepository. The blocking reads and the bulk save run on
 * the IO dispatcher, while forcing and unforcing groups call the repository's suspend functions
 * directly. getDebugging turns the forced groups into a Debugging value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.withContext

class ABTestService(
    private val abTestRepository: ABTestRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    suspend fun getList(): List<ABTest> {
        return withContext(coroutineDispatchers.ioDispatcherLazy.value) { abTestRepository.list() }
    }

    suspend fun getForcedGroups(): Map<String, String>? {
        return withContext(coroutineDispatchers.ioDispatcherLazy.value) { abTestRepository.getForcedGroups() }
    }

    suspend fun getDefaultGroups(): Map<String, String>? {
        return withContext(coroutineDispatchers.ioDispatcherLazy.value) { abTestRepository.getDefaultGroups() }
    }

    /**
     * Scans the whole list on each call and returns the first match, or null if no test has this
     * id.
     */
    suspend fun getABTest(abTestId: Int): ABTest? {
        return withContext(coroutineDispatchers.ioDispatcherLazy.value) {
            abTestRepository.list().firstOrNull { it.id == abTestId }
        }
    }

    suspend fun save(abTests: List<ABTest>) {
        withContext(coroutineDispatchers.ioDispatcherLazy.value) { abTestRepository.save(abTests) }
    }

    /**
     * Not wrapped in withContext, so it runs on the caller's context.
     */
    suspend fun forceGroup(abTestId: Int, group: String) {
        abTestRepository.saveForceGroup(abTestId, group)
    }

    suspend fun unforceGroup(abTestId: Int) {
        abTestRepository.removeForcedGroup(abTestId)
    }

    /**
     * Runs on the calling thread. For example, {"7" to "B"} becomes TargetAB(7, "B"), and a
     * non-numeric key throws NumberFormatException.
     */
    fun getDebugging(): Debugging? {
        return abTestRepository.getForcedGroups()?.let { groups ->
            Debugging(
                excludeEps = true,
                targetedABs = groups.map { (id, group) -> TargetAB(id.toInt(), group) }
            )
        }
    }
}
