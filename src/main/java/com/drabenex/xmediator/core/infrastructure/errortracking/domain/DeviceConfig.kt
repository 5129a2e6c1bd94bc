package com.drabenex.xmediator.core.infrastructure.errortracking.domain

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The log category of the error reports.
 */
internal val Category.Companion.DeviceConfig: Category
    get() = Category("ERROR_TRACKING")
