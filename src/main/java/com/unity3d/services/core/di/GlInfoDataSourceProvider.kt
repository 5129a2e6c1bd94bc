/*
 * Wraps the DataStore registered under the glinfo.pb name into a ByteStringDataSource through the
 * module's glInfoDataStore factory.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class GlInfoDataSourceProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    override fun invoke(): ByteStringDataSource = module.glInfoDataStore(
        dataStore = registry.resolveService(
            ServiceKey("glinfo.pb", DataStore::class)
        )
    )
}
