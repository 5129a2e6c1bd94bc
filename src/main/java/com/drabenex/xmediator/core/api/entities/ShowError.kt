/*
 * Lists why a show call did not display an ad. There are state problems such as not requested,
 * still loading, already used or no longer available, a capping block with an optional rule id,
 * and adapter show failures with optional details.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Why a show call did not show an ad.
 */
sealed class ShowError {
    object NotRequested : ShowError() {
        override fun toString() = "NotRequested"
    }

    object Loading : ShowError() {
        override fun toString() = "Loading"
    }

    object AlreadyUsed : ShowError() {
        override fun toString() = "AlreadyUsed"
    }

    object NoLongerAvailable : ShowError() {
        override fun toString() = "NoLongerAvailable"
    }

    /**
     * ruleId is nullable, so a capped show may not name the rule that blocked it.
     */
    data class Capped(val ruleId: String?) : ShowError()

    /**
     * All three fields default to null, so a failure can be reported with any mix of adapter code,
     * error name and unexpected message.
     */
    data class ShowFailed @JvmOverloads constructor(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val unexpectedMessage: String? = null,
    ) : ShowError()
}
