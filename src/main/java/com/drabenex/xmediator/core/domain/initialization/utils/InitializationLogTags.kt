package com.drabenex.xmediator.core.domain.initialization.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The log category of the SDK's start, under the names its callers use.
 */
object InitializationLogTags {
    val tag: Category = Category.initialization
    val TAG: Category = tag
    val CATEGORY: Category = tag
    val Initialization: Category = tag
}
