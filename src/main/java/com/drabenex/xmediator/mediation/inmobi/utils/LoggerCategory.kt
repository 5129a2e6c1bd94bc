/*
 * Gives Category's companion one shared NW-INMOBI category for this network's logs.
 */
package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-INMOBI")

internal val Category.Companion.loggerCategory: Category
    get() = category
