/*
 * Gives Category's companion one shared NW-MOLOCO category for this network's logs.
 */
package com.drabenex.xmediator.mediation.moloco.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-MOLOCO")

internal val Category.Companion.loggerCategory: Category
    get() = category
