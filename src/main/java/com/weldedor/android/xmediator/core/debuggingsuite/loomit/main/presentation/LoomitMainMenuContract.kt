package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import kotlinx.coroutines.flow.Flow

/**
 * Screen state for the main menu: the forced A/B test, if any, plus a loading flag. Lifecycle
 * calls start and stop the loading work.
 */
internal interface LoomitMainMenuContract {
    /**
     * Observed A/B test forcing in progress.
     */
    val forcedAbTest: Flow<ForcedABTestUI?>

    /**
     * True while the forced A/B test is being loaded.
     */
    val isLoading: Flow<Boolean>

    /**
     * Notifies that the screen has been resumed,
     * to launch again the coroutines of the ViewModel.
     */
    fun onResume()

    /**
     * Notifies that the screen has been cleared,
     * to cancel any coroutines of the ViewModel.
     */
    fun onCleared()

    /**
     * Reset the specified A/B Test.
     *
     * @param abTestId ID of the A/B Test to be reset.
     **/
    suspend fun resetABTest(abTestId: Int)
}
