/*
 * Exposes one NW-UNITY Category under two extension names, loggerCategory and tag. Both return the
 * same instance.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-UNITY")

internal val Category.Companion.loggerCategory: Category
    get() = category

internal val Category.Companion.tag: Category
    get() = category
