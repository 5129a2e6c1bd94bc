/*
 * Turns the DataStore registered under "native_configuration.pb" into a ByteStringDataSource via
 * UnityAdsModule.nativeConfigurationDataStore. ServiceFactory21 calls a method of the same name
 * with a Context and the "io_dispatcher" service instead.
 */
package com.unity3d.services.core.di

import S3.a_2
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ServiceFactory22(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : a_2<ByteStringDataSource> {
    override operator fun invoke(): ByteStringDataSource = module.nativeConfigurationDataStore(
        dataStore = registry.resolveService(
            ServiceKey("native_configuration.pb", DataStore::class)
        ),
    )
}
