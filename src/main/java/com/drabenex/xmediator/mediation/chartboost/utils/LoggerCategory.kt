/*
 * Gives callers the Chartboost log category, NW-CHARTBOOST, as Category.loggerCategory.
 */
package com.drabenex.xmediator.mediation.chartboost.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-CHARTBOOST")

internal val Category.Companion.loggerCategory: Category
    get() = category
