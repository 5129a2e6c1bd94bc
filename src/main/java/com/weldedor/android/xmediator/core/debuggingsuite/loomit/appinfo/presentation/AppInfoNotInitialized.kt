/*
 * Inert AppInfoContract that shows a single no-data UI, never emits share events, and ignores both
 * callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class AppInfoNotInitialized : AppInfoContract {
    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    /**
     * An empty flow, so collectors complete at once with nothing to share.
     */
    override val shareAppInfo: Flow<ShareAppInfo> = emptyFlow()
    override fun onShareClicked() {}
    override fun onCleared() {}
}
