/*
 * Provides a NativeConfiguration protobuf message by delegating each call to the module's
 * defaultNativeConfiguration factory.
 */
package com.unity3d.services.core.di

import gatewayprotocol.v1.NativeConfigurationOuterClass.NativeConfiguration

internal class DefaultNativeConfigurationProvider(
        private val module: UnityAdsModule
) : () -> NativeConfiguration {

    override fun invoke(): NativeConfiguration = module.defaultNativeConfiguration()
}
