package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.api.entities.ShowError

internal fun toShowError(error: NativeShowError): ShowError =
    when (error) {
        // Blocked reaches callers as NoLongerAvailable, the same as an actual NoLongerAvailable.
        NativeShowError.Blocked -> ShowError.NoLongerAvailable
        is NativeShowError.Capped -> ShowError.Capped(null)
        // Destroyed and FailedToLoad each get a distinct fixed code so callers can tell them
        // apart.
        NativeShowError.Destroyed -> ShowError.ShowFailed(100601)
        NativeShowError.FailedToLoad -> ShowError.ShowFailed(100602)
        is NativeShowError.FailedToShow -> ShowError.ShowFailed(error.adapterCode)
        NativeShowError.Loading -> ShowError.Loading
        NativeShowError.NoLongerAvailable -> ShowError.NoLongerAvailable
        NativeShowError.NotRequested -> ShowError.NotRequested
        NativeShowError.Unexpected -> ShowError.ShowFailed(unexpectedMessage = "unexpected")
    }
