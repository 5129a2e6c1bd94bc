/*
 * Exposes the network list and navigation events a screen observes, plus selection, stop and
 * teardown actions.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow

internal interface InAppNetworkTestingContract {

    val networks: Flow<List<NetworkUI>>

    val navigation: Flow<Navigation>

    fun onNetworkSelected(position: Int)

    fun stopTest()

    fun onCleared()
}
