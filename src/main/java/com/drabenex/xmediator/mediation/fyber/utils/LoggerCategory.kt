/*
 * Gives callers the Fyber log category both as a property and as the function
 * Category.loggerCategory().
 */
package com.drabenex.xmediator.mediation.fyber.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-FYBER")

internal val Category.Companion.loggerCategory: Category
    get() = category

internal fun Category.Companion.loggerCategory(): Category = category
