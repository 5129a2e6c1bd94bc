/*
 * Resolves the DataStore registered under "privacy.pb" and passes it to an overload of
 * module.privacyDataStore. That overload returns a ByteStringDataSource rather than the store
 * itself.
 */
package com.unity3d.services.core.di

import functions.ZeroArgProvider

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class ServiceFactory18(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : ZeroArgProvider<ByteStringDataSource> {
    override fun invoke() = module.privacyDataStore(
        dataStore = registry.resolveService(
            ServiceKey("privacy.pb", DataStore::class))
    )
}
