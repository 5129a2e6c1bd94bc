/*
 * Holds the log category under which waterfall messages are logged.
 */
package com.drabenex.xmediator.core.domain.waterfall.logging

import com.drabenex.xmediator.core.utils.logging.Category

object WaterfallLogTags {
    val TAG: Category = Category.waterfall
}
