/*
 * All three accessors return the same NW-MINTEGRAL category: a companion property, a companion
 * function, and a plain function taking the companion.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-MINTEGRAL")

internal val Category.Companion.loggerCategory: Category
    get() = category

internal fun Category.Companion.loggerMarker(): Category = category

internal fun loggerCategoryFor(companion: Category.Companion): Category = companion.loggerCategory
