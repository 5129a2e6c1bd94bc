package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

import androidx.annotation.DrawableRes
import com.drabenex.xmediator.core.R

/**
 * The icon a mediator's tab and button show; NONE shows a plain mark.
 */
enum class MediatorIcon(@DrawableRes val resourceName: Int) {
    MAX(R.drawable.com_weldedor_drawable_mediator_max),
    LEVELPLAY(R.drawable.com_weldedor_drawable_mediator_levelplay),
    FAIRBID(R.drawable.com_weldedor_drawable_mediator_fairbid),
    ADMOB(R.drawable.com_weldedor_drawable_mediator_admob),
    X3M(R.drawable.com_weldedor_drawable_mediator_x3m),
    NONE(R.drawable.com_weldedor_drawable_mediator_none),
}
