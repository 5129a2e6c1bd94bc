/*
 * Keeps the latest app info in a state flow fed by GetAppInfo and turns share clicks into one-off
 * ShareAppInfo events. Collection starts in init on the given scope, which defaults to the main
 * dispatcher. onShareClicked snapshots the current state, and onCleared cancels the scope, which
 * stops both the collection and any pending emits.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain.ShareAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AppInfoViewModel(private val getAppInfo: GetAppInfo,
                       private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)) : AppInfoContract {
    private val appInfoState = MutableStateFlow(AppInfoUI.noData())
    override val appInfoUI = appInfoState

    /**
     * With the default settings there is no replay: a share emitted while nobody collects is lost,
     * and when collectors exist, emit waits until each one takes it.
     */
    private val shareAppInfoEvents = MutableSharedFlow<ShareAppInfo>()
    override val shareAppInfo = shareAppInfoEvents.asSharedFlow()

    init {
        coroutineScope.launch {
            getAppInfo.execute().collect {
                appInfoState.value = it
            }
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            val appInfoUI = appInfoState.value
            shareAppInfoEvents.emit(ShareAppInfo.from(appInfoUI))
        }
    }
}
