/*
 * Assembles an AndroidHttpClientProvider from nine dependencies resolved from the registry. They
 * cover local config reading, alternative flow and mediation metadata readers, dispatchers,
 * diagnostic events, the Context, Cronet engine building, session state and directory cleanup. The
 * product has the HttpClientProvider type that DefaultHttpClientProvider and
 * ForcedHttpClientProvider resolve and invoke to get an HttpClient.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.configuration.MediationTraitsMetadataReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHttpClientProvider
import com.unity3d.ads.core.domain.HttpClientProvider
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage
import com.unity3d.services.core.network.core.CronetEngineBuilderFactory
import com.unity3d.services.core.network.domain.CleanupDirectory

internal class HttpClientProviderFactory(
        private val registry: ServicesRegistry
) : () -> HttpClientProvider {

    /**
     * Every dependency is looked up when this runs, so all nine must already be registered. The
     * ConfigFileFromLocalStorage service is the one passed as readTimeoutFileUseCase.
     */
    override fun invoke(): HttpClientProvider = AndroidHttpClientProvider(
        readTimeoutFileUseCase = registry.resolveService(ServiceKey("", ConfigFileFromLocalStorage::class)),
        alternativeFlowReader = registry.resolveService(ServiceKey("", AlternativeFlowReader::class)),
        dispatchers = registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
        sendDiagnosticEvent = registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        context = registry.resolveService(ServiceKey("", Context::class)),
        cronetEngineBuilderFactory = registry.resolveService(ServiceKey("", CronetEngineBuilderFactory::class)),
        sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
        cleanupDirectory = registry.resolveService(ServiceKey("", CleanupDirectory::class)),
        mediationTraitsMetadataReader = registry.resolveService(ServiceKey("", MediationTraitsMetadataReader::class))
    )
}
