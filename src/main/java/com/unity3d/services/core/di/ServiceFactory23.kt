/*
 * Creates a DataStore of ByteStringStore through UnityAdsModule.glInfoDataStore. It passes the
 * registry's Context, the "io_dispatcher" service, and the DataMigration registered under
 * "glinfo". The migration argument is what sets this call apart from ServiceFactory21's, and all
 * three lookups run on each invoke in the order written.
 */
package com.unity3d.services.core.di

import S3.a_2
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import c4.y_2
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class ServiceFactory23(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : a_2<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> = module.glInfoDataStore(
        context = registry.resolveService(
            ServiceKey("", Context::class)
        ),
        coroutineDispatcher = registry.resolveService(
            ServiceKey("io_dispatcher", y_2::class)
        ),
        migration = registry.resolveService(
            ServiceKey("glinfo", DataMigration::class)
        ),
    )
}
