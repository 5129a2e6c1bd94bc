/*
 * Builds the DataStore of UniversalRequestStore messages through the module's
 * universalRequestDataStore factory. It uses the Context and the CoroutineDispatcher registered as
 * io_dispatcher, both resolved from the registry on each call.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class UniversalRequestDataStoreProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> DataStore<UniversalRequestStoreOuterClass.UniversalRequestStore> {

    /**
     * The resolution matches the IAP transaction and web view configuration store providers; only
     * the module factory and the stored message type differ.
     */
    override fun invoke(): DataStore<UniversalRequestStoreOuterClass.UniversalRequestStore> = module.universalRequestDataStore(
        context = registry.resolveService(ServiceKey("", Context::class)),
        dispatcher = registry.resolveService(
            ServiceKey("io_dispatcher", CoroutineDispatcher::class)
        )
    )
}
