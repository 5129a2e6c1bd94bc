/*
 * Two categories back seven companion properties. loggerCategory, loggerTag,
 * pangleMediationCategory and consentLoggerCategory give NW-PANGLE for mediation logs, while
 * logTag, c2sLoggerTag and pangleBidderCategory give NW-PANGLE-C2S for bidder logs.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val mediationCategory = Category("NW-PANGLE")
private val bidderCategory = Category("NW-PANGLE-C2S")

internal val Category.Companion.loggerCategory: Category
    get() = mediationCategory

internal val Category.Companion.loggerTag: Category
    get() = mediationCategory

internal val Category.Companion.pangleMediationCategory: Category
    get() = mediationCategory

internal val Category.Companion.consentLoggerCategory: Category
    get() = mediationCategory

/**
 * logTag, unlike the similarly named loggerTag, returns the bidder category.
 */
internal val Category.Companion.logTag: Category
    get() = bidderCategory

internal val Category.Companion.c2sLoggerTag: Category
    get() = bidderCategory

internal val Category.Companion.pangleBidderCategory: Category
    get() = bidderCategory
