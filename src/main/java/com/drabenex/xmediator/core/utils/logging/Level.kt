package com.drabenex.xmediator.core.utils.logging

/**
 * Log levels, from the most verbose up: a logger set to a level passes that level and the ones
 * after it, and NONE passes nothing.
 */
enum class Level {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE;

    companion object {
        @JvmStatic
        fun fromStringOrNull(name: String): Level? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
