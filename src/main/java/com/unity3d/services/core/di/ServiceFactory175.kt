/*
 * As an object with no state, this factory returns a new GatewayStoreExceptionHandler on every
 * call, typed as the StoreExceptionHandler interface.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import com.unity3d.services.store.core.GatewayStoreExceptionHandler
import com.unity3d.services.store.core.StoreExceptionHandler

internal object ServiceFactory175 : ZeroArgProvider<StoreExceptionHandler> {
    override fun invoke(): StoreExceptionHandler = GatewayStoreExceptionHandler()
}
