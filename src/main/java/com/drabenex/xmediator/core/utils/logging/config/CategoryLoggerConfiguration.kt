/*
 * Decides whether a log entry passes by comparing its level with a minimum level looked up for its
 * category. An entry for that exact category decides alone, and NONE there blocks everything.
 * Otherwise the ANY entry applies, and with neither entry the log is rejected.
 */
package com.drabenex.xmediator.core.utils.logging.config

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CategoryLoggerConfiguration(private val categories: Map<Category, Level>) :
    LoggerConfiguration {

    override fun allows(category: Category, level: Level): Boolean {
        categories[category]?.let { allowedLevel ->
            return allowedLevel != Level.NONE && level >= allowedLevel
        }

        // Categories without their own level fall back to the ANY level
        categories[anyCategory]?.let { allowedLevel ->
            if (level >= allowedLevel) {
                return true
            }
        }

        return false
    }

    companion object {
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal val anyCategory = Category("ANY")
    }
}
