/*
 * Produces a DataStore of ByteStringStore records by delegating to module.privacyDataStore with
 * the registry's Context and a named dispatcher.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import android.content.Context

import androidx.datastore.core.DataStore

import dispatchers.DispatcherType

import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceFactory17(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : ZeroArgProvider<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke() = module.privacyDataStore(
        context = registry.resolveService(ServiceKey("", Context::class)),
        ioDispatcher = registry.resolveService(
            ServiceKey("io_dispatcher", DispatcherType::class)
        )
    )
}
