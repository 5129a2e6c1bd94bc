package xm

import com.drabenex.xmediator.core.domain.StateMachine
import com.drabenex.xmediator.core.domain.banner.states.AlreadyUsedState
import com.drabenex.xmediator.core.domain.banner.states.BannerAction
import com.drabenex.xmediator.core.domain.banner.states.BannerStateMachine
import com.drabenex.xmediator.core.domain.banner.states.IdleStateTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * A banner's load ends (here in no fill) back in idle, so it can load again; a used banner
 * refuses a load with the already-used error.
 */
class BannerStateMachineTest {

    private var alreadyUsed = 0
    private val machine = BannerStateMachine { alreadyUsed++ }.machine

    // As Banner applies an action.
    private fun trigger(action: BannerAction) {
        val next = machine.state.nextState(action)
        if (next == null) StateMachine.notifyListeners(machine, machine.state, action) else machine.state = next
    }

    @Test
    fun aLoadEndingInNoFillReturnsToIdleAndAUsedBannerRefusesALoad() {
        trigger(BannerAction.Load)
        trigger(BannerAction.NoFill)
        assertSame(IdleStateTransition, machine.state)

        trigger(BannerAction.Show)
        assertSame(AlreadyUsedState, machine.state)
        trigger(BannerAction.Load)
        assertEquals(1, alreadyUsed)
    }
}
