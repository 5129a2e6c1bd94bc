/*
 * Exposes one Facebook log category under two property names, facebook and Facebook.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("NW-FACEBOOK")

internal val Category.Companion.facebook: Category
    get() = category

internal val Category.Companion.Facebook: Category
    /**
     * Without this JVM name, both properties would compile to the same getter, getFacebook.
     */
    @JvmName("getFacebookCategory")
    get() = category
