/*
 * Exposes one shared NW-STACK Category as the extension Category.loggerCategory.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-STACK")

internal val Category.Companion.loggerCategory: Category
    get() = category
