/*
 * Holds one process exit in a form that does not depend on the platform, and turns it into text.
 * toString prints every field under the XMediatorApplicationExitInfo label. toKey combines the
 * reason and the importance into one lowercase key that groups exits by kind.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model

import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.AppExitReason

internal data class AppExitInfo(
    val reason: AppExitReason,
    val timestamp: Long,
    val description: String?,
    val importance: AppExitImportance,
    val status: Int,
    val trace: String?
) {

    /**
     * This replaces the default data class output so that the label is
     * XMediatorApplicationExitInfo. A null description or trace is printed as "null".
     */
    override fun toString(): String = buildString {
        append("XMediatorApplicationExitInfo")
        append("(reason=")
        append(reason)
        append(", timestamp=")
        append(timestamp)
        append(", description=")
        append(description)
        append(", importance=")
        append(importance)
        append(", status=")
        append(status)
        append(", trace=")
        append(trace)
        append(')')
    }

    fun toKey(): String {
        // This when has no else branch and must cover every AppExitReason, so a newly added reason
        // will not compile until it is mapped here.
        val (typePrefix, reasonString) = when (reason) {
            AppExitReason.CRASH -> "crash" to "jvm"
            AppExitReason.CRASH_NATIVE -> "crash" to "native"
            AppExitReason.ANR -> "anr" to "system"
            AppExitReason.LOW_MEMORY -> "crash" to "low_memory"
            AppExitReason.EXCESSIVE_RESOURCE_USAGE -> "crash" to "excessive_resource"
            AppExitReason.USER_REQUESTED -> "exit" to "user_requested"
            AppExitReason.USER_STOPPED -> "exit" to "user_stopped"
            AppExitReason.DEPENDENCY_DIED -> "crash" to "dependency_died"
            AppExitReason.OTHER -> "exit" to "other"
            AppExitReason.SIGNALED -> "crash" to "signaled"
            AppExitReason.PERMISSION_CHANGE -> "exit" to "permission_change"
            AppExitReason.INITIALIZATION_FAILURE -> "crash" to "initialization_failure"
            AppExitReason.UNKNOWN -> "exit" to "unknown"
            AppExitReason.EMPTY -> "exit" to "empty"
        }

        // For example, ANR with FOREGROUND importance gives "anr_system_foreground", and the EMPTY
        // placeholder with UNKNOWN importance gives "exit_empty_unknown".
        return "${typePrefix}_${reasonString}_${importance.name}".lowercase()
    }
}
