/*
 * Supplies the logging category used by this package and a helper that returns the text after a
 * UUID's last hyphen.
 */
package com.drabenex.xmediator.mediation.tappx.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.UUID

private val tappxCategory = Category("NW-TAPPX")
internal val Category.Companion.tag: Category
    get() = tappxCategory

val UUID.lastUuidSegment: String
    get() = toString().split("-").last()
