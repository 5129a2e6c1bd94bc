/*
 * Builds a DataStore of ByteStringStore through the module's iapTransactionDataStore overload,
 * using a Context and a CoroutineDispatcher resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import kotlinx.coroutines.CoroutineDispatcher

internal class IapTransactionDataStoreProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> DataStore<ByteStringStore> {

    /**
     * The overload is chosen by argument names and types: context and dispatcher here, dataStore
     * in IapTransactionDataSourceProvider.
     */
    override fun invoke(): DataStore<ByteStringStore> = module.iapTransactionDataStore(
        context = registry.resolveService(ServiceKey("", Context::class)),
        dispatcher = registry.resolveService(
            ServiceKey("io_dispatcher", CoroutineDispatcher::class)
        )
    )
}
