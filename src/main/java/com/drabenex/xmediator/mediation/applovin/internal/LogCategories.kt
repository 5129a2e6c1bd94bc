package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The MAX networks' log categories (the Kotlin of the decompiled LogCategories.java, where Category's
 * values show as strings).
 */
object LogCategories {
    val applovinCategory = Category("NW-APPLOVIN")
    val maxCategory = Category("NW-MAX")
    val maxPobCategory = Category("NW-MAX-POB")
    val maxDebugCategory = Category("NW-MAX-DEBUG")
    val maxWCategory = Category("NW-MAX-W")
}

// MaxDebuggerUtils and MaxMediationAPS import these by name (Category's companion also has members so named).
internal val Category.Companion.applovinCategory: Category get() = LogCategories.applovinCategory
internal val Category.Companion.maxPobCategory: Category get() = LogCategories.maxPobCategory
