package com.drabenex.xmediator.mediation.levelplay.banner

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The loaded banner adapters by LevelPlay auction id, so impression data (which names only the
 * auction) reaches the adapter that showed the banner.
 */
internal object LevelPlayBannerHandler {
    val adapters: MutableMap<String, WeakReference<LevelPlayBannerAdapter>> = ConcurrentHashMap()
}
