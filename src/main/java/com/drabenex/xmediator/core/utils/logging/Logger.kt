/*
 * Contract for a log sink with suspending initialization and an optional timestamp.
 */
package com.drabenex.xmediator.core.utils.logging

internal interface Logger {
    suspend fun init()

    fun log(timestamp:Long? = null, category: Category, level: Level, message: String)
}
