/*
 * Exposes one shared NW-YANDEX Category as the extension Category.yandex.
 */
package com.drabenex.xmediator.mediation.yandex

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-YANDEX")

internal val Category.Companion.yandex: Category
    get() = category
