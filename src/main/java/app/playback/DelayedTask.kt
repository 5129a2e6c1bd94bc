package app.playback

import kotlinx.coroutines.delay

class DelayedTask(
    private val kind: Int,
    private val value: Int = 0
) {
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
