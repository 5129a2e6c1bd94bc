/*
 * Produces an HttpClient by resolving the registered HttpClientProvider and invoking it with
 * forceCleanCronet set to true.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.runBlocking

internal class ForcedHttpClientProvider(
        private val registry: ServicesRegistry
) : () -> HttpClient {

    override fun invoke(): HttpClient = runBlocking {
        // Passing forceCleanCronet = true is the only difference from the call in
        // DefaultHttpClientProvider.
        registry.resolveService<HttpClientProvider>(ServiceKey("", HttpClientProvider::class))
            .invoke(forceCleanCronet = true)
    }
}
