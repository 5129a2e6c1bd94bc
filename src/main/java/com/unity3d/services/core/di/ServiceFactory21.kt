/*
 * Asks UnityAdsModule.nativeConfigurationDataStore to create a DataStore of ByteStringStore from
 * the registry's Context and the service registered under "io_dispatcher". This overload takes a
 * Context, unlike the call in ServiceFactory22, which passes an existing DataStore and gets back a
 * ByteStringDataSource.
 */
package com.unity3d.services.core.di

import S3.a_2
import android.content.Context
import androidx.datastore.core.DataStore
import c4.y_2
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceFactory21(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : a_2<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> =
        module.nativeConfigurationDataStore(
            context = registry.resolveService(
                ServiceKey("", Context::class)
            ),
            coroutineDispatcher = registry.resolveService(
                ServiceKey("io_dispatcher", y_2::class)
            ),
        )
}
