/*
 * Provides a coroutine dispatcher by delegating each call to the module's ioDispatcher factory.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class IoDispatcherProvider(
        private val module: UnityAdsModule
) : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher = module.ioDispatcher()
}
