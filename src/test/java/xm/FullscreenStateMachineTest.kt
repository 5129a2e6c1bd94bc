package xm

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.rewarded.states.LoadingStateMapper
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedAction
import com.drabenex.xmediator.core.domain.rewarded.states.RewardedStateMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The rules an interstitial or rewarded ad follows between load and show: a show before any load
 * or during a load is refused with its own error, a second load of a loaded ad is refused.
 */
class FullscreenStateMachineTest {

    private val calls = mutableListOf<String>()
    private val machine = RewardedStateMachine(
        { calls += "loadAlreadyUsed" },
        { calls += "showAlreadyUsed" },
        { calls += "showNotRequested" },
        { calls += "showLoading" },
    )

    // As the full-screen ad applies an action.
    private fun trigger(action: RewardedAction): Boolean {
        val m = machine.machine
        if (m.isEnabled) return true
        val next = m.state.nextState(action)
        if (next == null) {
            StateMachine.notifyListeners(m, m.state, action)
            return false
        }
        m.state = next
        return true
    }

    @Test
    fun showBeforeLoadAndDuringLoadAreRefusedThenALoadedAdIsReady() {
        assertFalse(trigger(RewardedAction.Show))
        assertTrue(trigger(RewardedAction.Load))
        assertFalse(trigger(RewardedAction.Show))
        assertTrue(trigger(RewardedAction.Fill))
        assertTrue(machine.isInAnyState(LoadingStateMapper))
        assertFalse(trigger(RewardedAction.Load))
        assertEquals(listOf("showNotRequested", "showLoading", "loadAlreadyUsed"), calls)
    }

    @Test
    fun aNoFillEndsTheAdAndAnotherLoadIsRefused() {
        assertTrue(trigger(RewardedAction.Load))
        assertTrue(trigger(RewardedAction.NoFill))
        assertFalse(trigger(RewardedAction.Load))
        assertEquals(listOf("loadAlreadyUsed"), calls)
    }
}
