/*
 * Builds the DataStore of WebViewConfigurationStore messages through the module's
 * webViewConfigurationDataStore factory. It uses the Context and the CoroutineDispatcher
 * registered as io_dispatcher, both resolved from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.WebviewConfigurationStore
import kotlinx.coroutines.CoroutineDispatcher

internal class WebViewConfigurationDataStoreProvider(
        private val module: UnityAdsModule,
        private val registry: ServicesRegistry
) : () -> DataStore<WebviewConfigurationStore.WebViewConfigurationStore> {

    override fun invoke(): DataStore<WebviewConfigurationStore.WebViewConfigurationStore> = module.webViewConfigurationDataStore(
        context = registry.resolveService(ServiceKey("", Context::class)),
        dispatcher = registry.resolveService(
            ServiceKey("io_dispatcher", CoroutineDispatcher::class)
        )
    )
}
