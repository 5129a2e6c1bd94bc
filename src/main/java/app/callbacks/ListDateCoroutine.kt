/*
 * Refreshes the fragment's list adapter from its tracks, sort direction, header flag, selection
 * and view-model sort order when stateId is even, or starts a new instance with stateId minus one
 * to do that refresh when it is odd. create builds each run's instance and stores the scope that
 * invokeSuspend reads.
 */
package app.callbacks

class ListDateCoroutine(
    val fragment: FrmClickFragment,
    continuation: oi.a_2<Any?>?,
    val stateId: Int,
) : qi.i_2(2, continuation), Function2<Any?, Any?, Any?> {

    var scope: Any? = null

    override fun create(value: Any?, completion: oi.a_2<*>): oi.a_2<Unit> {
        val coroutine = ListDateCoroutine(fragment, completion as oi.a_2<Any?>, stateId)
        coroutine.scope = value
        return coroutine
    }

    /**
     * Each call runs a fresh instance from create, not this one.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as ij.b0_2, completion as oi.a_2<*>) as ListDateCoroutine).invokeSuspend(Unit)

    public override fun invokeSuspend(result: Any?): Any? {
        val scope = this.scope as ij.b0_2
        pm.b.Q(result)
        // For example, stateId 3 launches instance 2, which refreshes; -1 also takes the odd
        // branch, because -1 % 2 is -1.
        if (stateId % 2 == 0) {
            fragment.adapter.setListDate(
                fragment.tracks,
                fragment.isAscending,
                fragment,
                fragment.showHeader,
                selectedIndex = fragment.selectedIndex,
                sortOrder = fragment.viewModel_getState_().sortOrder,
            )
        } else {
            // Odd steps relaunch the matching even step on the main dispatcher
            ij.e0_2.G(scope, mj.q_2.a, null, ListDateCoroutine(fragment, null, stateId - 1), 2)
        }
        return Unit
    }
}
