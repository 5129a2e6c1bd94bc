/*
 * Gives the result of starting the SDK as a success or one of three errors. Each case is a
 * singleton whose toString prints its own name, so logs show that name.
 */
package com.drabenex.xmediator.core.api.entities

/**
 * Outcome of XMediatorAds.startWith.
 */
sealed class InitResult {
    object Success : InitResult() {
        override fun toString() = "Success"
    }

    sealed class Error : InitResult() {
        object RequestFailed : Error() {
            override fun toString() = "RequestFailed"
        }

        object AppDisabled : Error() {
            override fun toString() = "AppDisabled"
        }

        object ReInit : Error() {
            override fun toString() = "ReInit"
        }
    }
}
