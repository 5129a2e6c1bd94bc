/*
 * Provides a coroutine dispatcher by delegating each call to the module's defaultDispatcher
 * factory.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

internal class DefaultDispatcherProvider(
        private val module: UnityAdsModule
) : () -> CoroutineDispatcher {

    override fun invoke(): CoroutineDispatcher = module.defaultDispatcher()
}
