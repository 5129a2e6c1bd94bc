/*
 * Wraps the DataStore registered under the iap_transaction.pb name into a ByteStringDataSource
 * through the module's iapTransactionDataStore overload that takes a DataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class IapTransactionDataSourceProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> ByteStringDataSource {

    override fun invoke(): ByteStringDataSource = module.iapTransactionDataStore(
        dataStore = registry.resolveService(
            ServiceKey("iap_transaction.pb", DataStore::class)
        )
    )
}
