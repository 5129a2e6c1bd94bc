package com.drabenex.xmediator.core.domain.native_

/**
 * What to do with a layout view whose component the network did not supply: CLEAR empties it,
 * HIDE makes it invisible (keeping its space), GONE removes it from the layout.
 */
enum class NativeComponentAction {
    CLEAR,
    HIDE,
    GONE,
}
