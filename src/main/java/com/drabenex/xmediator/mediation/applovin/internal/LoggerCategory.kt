/*
 * Gives callers the AppLovin log category, NW-APPLOVIN, as Category.appLovin.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.Category

private val appLovinCategory = Category("NW-APPLOVIN")

internal val Category.Companion.appLovin: Category
    get() = appLovinCategory
