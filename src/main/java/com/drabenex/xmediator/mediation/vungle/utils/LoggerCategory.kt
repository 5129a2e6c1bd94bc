/*
 * Exposes one shared NW-VUNGLE Category as the extension Category.loggerCategory.
 */
package com.drabenex.xmediator.mediation.vungle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-VUNGLE")

internal val Category.Companion.loggerCategory: Category
    get() = category
