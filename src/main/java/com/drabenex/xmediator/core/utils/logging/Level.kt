package com.drabenex.xmediator.core.utils.logging

/**
 * Log levels, from the most verbose up: a logger set to a level passes that level and the ones
 * after it, and NONE passes nothing.
 */
enum class Level(val verbosity: Int) {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3),
    NONE(4);

    companion object {
        @JvmStatic
        fun fromStringOrNull(name: String): Level? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
