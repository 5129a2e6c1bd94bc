/*
 * Each output asks one question: may an entry of this category and level pass?
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

interface LoggerConfiguration {
    fun allows(category: Category, level: Level): Boolean
}
