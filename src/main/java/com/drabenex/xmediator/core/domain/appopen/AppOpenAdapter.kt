/*
 * Adds nothing to the fullscreen adapter; app-open adapters extend it directly.
 */
package com.drabenex.xmediator.core.domain.appopen

import com.drabenex.xmediator.core.domain.mediation.adapters.FullscreenAdapter

abstract class AppOpenAdapter : FullscreenAdapter()
