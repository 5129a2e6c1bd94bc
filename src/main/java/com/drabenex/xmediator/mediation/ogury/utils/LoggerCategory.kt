/*
 * Gives the Ogury adapter one shared logging Category, reachable through both a property and a
 * function on Category.Companion.
 */
package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val oguryCategory = Category("NW-OGURY")
internal val Category.Companion.loggerTag: Category get() = oguryCategory

internal fun Category.Companion.loggerTag(): Category = oguryCategory
