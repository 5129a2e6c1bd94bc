/*
 * Pairs POSIX milliseconds with milliseconds since the last NTP sync, which may be null.
 */
package kronos

internal data class KronosTime(
    val posixTimeMs: Long,
    val timeSinceLastNtpSyncMs: Long?
)
