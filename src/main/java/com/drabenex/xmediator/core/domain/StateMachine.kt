/*
 * Holds a current state and a set of listener callbacks. addTransition registers a callback that
 * fires when notifyListeners is called with an equal state and action. notifyListeners does not
 * change state itself, so callers assign state on their own.
 */
package com.drabenex.xmediator.core.domain

class StateMachine<Action> constructor(
    initialState: State<Action>,
    val isEnabled: Boolean
) {

    /**
     * A set of lambdas, where each addTransition call adds a distinct lambda, so the same pair
     * registered twice fires twice.
     */
    private val listeners = mutableSetOf<(State<Action>, Action?) -> Unit>()
    var state = initialState

    fun addTransition(state: State<Action>, action: Action, invalidTransitionCallback: () -> Unit) {
        listeners.add { currentState, currentAction ->
            onTransition(state, action, invalidTransitionCallback, currentState, currentAction)
        }
    }

    companion object {
        fun <Action> notifyListeners(machine: StateMachine<Action>, state: State<Action>, action: Action?) {
            machine.listeners.forEach { listener -> listener(state, action) }
        }

        private fun <Action> onTransition(
            expectedState: State<Action>,
            expectedAction: Action,
            function: () -> Unit,
            currentState: State<Action>,
            action: Action?
        ) {
            // Both checks use equals, so a callback runs only when state and action both match its
            // registration.
            if (expectedState == currentState && expectedAction == action) function()
        }
    }

    interface State<Action> {

        /**
         * By default a state has no successor for any action.
         */
        fun nextState(action: Action): State<Action>? = null
    }
}
