/*
 * Wraps the DataStore registered under the name "privacy_fsm.pb" by passing it to
 * UnityAdsModule.privacyFsmDataStore. That call returns the ByteStringDataSource this factory
 * supplies on each invoke.
 */
package com.unity3d.services.core.di

import S3.a_2
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ServiceFactory20(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : a_2<ByteStringDataSource> {
    override operator fun invoke(): ByteStringDataSource = module.privacyFsmDataStore(
        dataStore = registry.resolveService(
            ServiceKey("privacy_fsm.pb", DataStore::class)
        ),
    )
}
