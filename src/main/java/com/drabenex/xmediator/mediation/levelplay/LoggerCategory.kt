/*
 * One shared NW-LEVELPLAY category, reachable as a top-level property or through Category's
 * companion.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-LEVELPLAY")

internal val loggerCategory: Category
    get() = category

internal val Category.Companion.loggerCategory: Category
    get() = category
