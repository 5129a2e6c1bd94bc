/*
 * Holds the logging settings Gson reads from JSON and converts them into a
 * LocalLoggerConfiguration. The raw category-to-level-name strings become a typed category map.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.google.gson.annotations.SerializedName

class LoggerConfigDto {

    /**
     * The lateinit field is still unset if the JSON lacked pattern, so toLocalLoggerConfiguration
     * would then throw UninitializedPropertyAccessException.
     */
    @SerializedName("pattern")
    private lateinit var pattern: String

    @SerializedName("categories")
    private lateinit var categories: Map<String, String>

    /**
     * This field stays null when absent and is passed on unchanged.
     */
    @SerializedName("message_max_length")
    private var messageMaxLength: Int? = null

    fun toLocalLoggerConfiguration(): LocalLoggerConfiguration {
        // Categories whose level name matches no Level are skipped
        val categoryMap: Map<Category, Level> = categories.mapNotNull { entry ->
            val level: Level? = Level.entries.firstOrNull { level -> level.name == entry.value }
            // Matching compares the value with the Level entry name exactly, so the case must
            // match as well.
            level?.let { Category(entry.key) to level }
        }.toMap()
        return LocalLoggerConfiguration(
            pattern = pattern,
            categoryConfig = CategoryLoggerConfiguration(categoryMap),
            messageMaxLength = messageMaxLength
        )
    }
}
