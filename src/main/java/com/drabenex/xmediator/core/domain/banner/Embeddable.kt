package com.drabenex.xmediator.core.domain.banner

import android.view.View

/**
 * An adapter whose ad is a view that the core puts in the banner container.
 */
interface Embeddable {
    var view: View?
}
