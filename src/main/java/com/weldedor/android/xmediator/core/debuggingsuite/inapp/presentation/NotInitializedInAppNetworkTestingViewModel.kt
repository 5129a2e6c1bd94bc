/*
 * Gives the in-app testing screen an inert view model: both flows complete without emitting, and
 * every action returns Unit, so a bound screen shows no networks and never navigates.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class NotInitializedInAppNetworkTestingViewModel : InAppNetworkTestingContract {

    override val networks: Flow<List<NetworkUI>> = emptyFlow()
    override val navigation: Flow<Navigation> = emptyFlow()

    override fun onNetworkSelected(position: Int) = Unit

    override fun stopTest() = Unit

    override fun onCleared() = Unit
}
