/*
 * Gives Category's companion one shared NW-IRONSOURCE category for this network's logs.
 */
package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-IRONSOURCE")

internal val Category.Companion.loggerCategory: Category
    get() = category
