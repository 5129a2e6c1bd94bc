/*
 * Translates each native show error into the public ShowError type. Blocked and NoLongerAvailable
 * both become NoLongerAvailable, and Capped carries null. FailedToShow alone forwards its own
 * adapter code. Destroyed and FailedToLoad each get a fixed code, and Unexpected or any unlisted
 * subtype becomes ShowFailed marked "unexpected".
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.ShowError

internal fun toShowError(error: NativeShowError): ShowError =
    when (error) {
        is NativeShowError.Blocked -> ShowError.NoLongerAvailable
        is NativeShowError.Capped -> ShowError.Capped(null)
        is NativeShowError.Destroyed -> ShowError.ShowFailed(100601)
        is NativeShowError.FailedToLoad -> ShowError.ShowFailed(100602)
        is NativeShowError.FailedToShow -> ShowError.ShowFailed(error.adapterCode)
        is NativeShowError.Loading -> ShowError.Loading
        is NativeShowError.NoLongerAvailable -> ShowError.NoLongerAvailable
        is NativeShowError.NotRequested -> ShowError.NotRequested
        is NativeShowError.Unexpected -> ShowError.ShowFailed(unexpectedMessage = "unexpected")
        // NativeShowError is a Java class, so the compiler cannot see that the cases above are
        // all of them.
        else -> ShowError.ShowFailed(unexpectedMessage = "unexpected")
    }
