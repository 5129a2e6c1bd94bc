/*
 * Produces an HttpClient by resolving the registered HttpClientProvider and calling it with its
 * default arguments.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.runBlocking

internal class DefaultHttpClientProvider(
        private val registry: ServicesRegistry
) : () -> HttpClient {

    /**
     * runBlocking runs the provider call inside a coroutine from this plain function, blocking the
     * calling thread until the client is returned.
     */
    override fun invoke(): HttpClient = runBlocking {
        registry.resolveService<HttpClientProvider>(ServiceKey("", HttpClientProvider::class))
            .invoke()
    }
}
