package app.playback

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * MyPlayer launches kind 2 as a coroutine block after its activity result on API 26.
 */
class DelayedTask(
    private val kind: Int,
    private val value: Int = 0,
    private val completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    /**
     * Every kind except 1 suspends for 800 ms and returns Unit. Kind 1 returns at once without
     * suspending.
     */
    suspend fun run(): Any {
        return when (kind) {
            0 -> {
                delay(800L)
                Unit
            }
            // Reports whether the given value is positive
            1 -> value > 0
            else -> {
                delay(800L)
                Unit
            }
        }
    }
}
