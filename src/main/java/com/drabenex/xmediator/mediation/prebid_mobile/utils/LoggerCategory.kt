/*
 * Provides one shared logging category for this module through Category.loggerCategory.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-PBM")

internal val Category.Companion.loggerCategory: Category
    get() = category
